// Stand-in for es.dmoral.toasty.Toasty (Toasty library), which no registry here serves.
// normal() returns a plain android.widget.Toast; Config only keeps the call chain.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static class Config {
        private static final Config INSTANCE = new Config();

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config tintIcon(boolean tintIcon) {
            return this;
        }

        /**
         * The flag is ignored, so toasts always queue. With false, Toasty cancels the previous
         * toast instead.
         */
        public Config allowQueue(boolean allowQueue) {
            return this;
        }

        public void apply() {
        }
    }
}
