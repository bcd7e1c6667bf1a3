/*
 * Builds the app's object graph and injects activities from it. AppComponentBuilder collects a
 * required AppModule and an optional NetworkModule, and its build runs initialize. initialize
 * stores one provider per activity subcomponent builder and a lazily cached chain of network and
 * storage objects that ends in one DataManager. inject(AppApplication) gives the application a
 * dispatching injector keyed by activity class, and each of the 28 subcomponents then sets an
 * empty fragment injector and a presenter fed by that shared DataManager. Calls must go
 * newBuilder, appModule, build and then inject on the application, and only after that can any
 * activity be injected through the application's dispatcher.
 */
package com.ralranix.readerphone.di.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.app.AppApplicationInjector;
import com.ralranix.readerphone.base.activity.BaseActivityInjector;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.db.impl.DbHelperImpFactory;
import com.ralranix.readerphone.core.http.HttpHelper;
import com.ralranix.readerphone.core.http.HttpHelperImpl_Factory;
import com.ralranix.readerphone.core.http.api.ApiService;
import com.ralranix.readerphone.di.AppInjector;
import com.ralranix.readerphone.di.module.AboutActivityModule;
import com.ralranix.readerphone.di.module.AccountLoginActivityModule;
import com.ralranix.readerphone.di.module.AccountRegisterActivityModule;
import com.ralranix.readerphone.di.module.AccountResetActivityModule;
import com.ralranix.readerphone.di.module.AgreementWebActivityModule;
import com.ralranix.readerphone.di.module.AppApplicationFactory;
import com.ralranix.readerphone.di.module.AppModule;
import com.ralranix.readerphone.di.module.ApiServiceFactory;
import com.ralranix.readerphone.di.module.BleDevicesActivityModule;
import com.ralranix.readerphone.di.module.CommonWebActivityModule;
import com.ralranix.readerphone.di.module.DbHelperFactory;
import com.ralranix.readerphone.di.module.CountryPickerActivityModule;
import com.ralranix.readerphone.di.module.FeedbackActivityModule;
import com.ralranix.readerphone.di.module.FeedbackRecordActivityModule;
import com.ralranix.readerphone.di.module.GuideInputActivityModule;
import com.ralranix.readerphone.di.module.GuideWifiActivityModule;
import com.ralranix.readerphone.di.module.HomePageActivityModule;
import com.ralranix.readerphone.di.module.HttpHelperFactory;
import com.ralranix.readerphone.di.module.ImagePreviewActivityModule;
import com.ralranix.readerphone.di.module.MineFAQActivityModule;
import com.ralranix.readerphone.di.module.MineFAQAnswersActivityModule;
import com.ralranix.readerphone.di.module.MineFAQBootUpActivityModule;
import com.ralranix.readerphone.di.module.MineHomeActivityModule;
import com.ralranix.readerphone.di.module.MineUsageActivityModule;
import com.ralranix.readerphone.di.module.MineWeChatActivityModule;
import com.ralranix.readerphone.di.module.ModifyActivityModule;
import com.ralranix.readerphone.di.module.NetworkModule;
import com.ralranix.readerphone.di.module.OkHttpBuilderFactory;
import com.ralranix.readerphone.di.module.OkHttpClientFactory;
import com.ralranix.readerphone.di.module.PersonalInfoActivityModule;
import com.ralranix.readerphone.di.module.RecordActivityModule;
import com.ralranix.readerphone.di.module.RepositoryFactory;
import com.ralranix.readerphone.di.module.RetrofitBuilderFactory;
import com.ralranix.readerphone.di.module.RetrofitFactory;
import com.ralranix.readerphone.di.module.SearchActivityModule;
import com.ralranix.readerphone.di.module.SearchResultActivityModule;
import com.ralranix.readerphone.di.module.SettingActivityModule;
import com.ralranix.readerphone.di.module.SplashActivityModule;
import com.ralranix.readerphone.di.module.WifiConfigActivityModule;
import com.ralranix.readerphone.ui.account.AccountLoginPresenter;
import com.ralranix.readerphone.ui.account.AccountLoginPresenterFactory;
import com.ralranix.readerphone.ui.account.ProfilePresenter;
import com.ralranix.readerphone.ui.account.ProfilePresenterFactory;
import com.ralranix.readerphone.ui.account.RegisterPresenter;
import com.ralranix.readerphone.ui.account.RegisterPresenterFactory;
import com.ralranix.readerphone.ui.account.ResetPasswordPresenter;
import com.ralranix.readerphone.ui.account.ResetPasswordPresenterFactory;
import com.ralranix.readerphone.ui.account.UserPresenter;
import com.ralranix.readerphone.ui.account.UserPresenterFactory;
import com.ralranix.readerphone.ui.devicesetup.BleDevicesPresenter;
import com.ralranix.readerphone.ui.devicesetup.BleDevicesPresenterFactory;
import com.ralranix.readerphone.ui.devicesetup.SettingPresenter;
import com.ralranix.readerphone.ui.devicesetup.SettingPresenterFactory;
import com.ralranix.readerphone.ui.devicesetup.WifiConfigPresenter;
import com.ralranix.readerphone.ui.guide.GuideWifiPresenter;
import com.ralranix.readerphone.ui.guide.GuideWifiPresenterFactory;
import com.ralranix.readerphone.ui.guide.SplashPresenter;
import com.ralranix.readerphone.ui.guide.SplashPresenterFactory;
import com.ralranix.readerphone.ui.guide.WifiDataPresenter;
import com.ralranix.readerphone.ui.guide.WifiDataPresenterFactory;
import com.ralranix.readerphone.ui.home.HomePresenter;
import com.ralranix.readerphone.ui.mine.AboutPresenter;
import com.ralranix.readerphone.ui.mine.AboutPresenterFactory;
import com.ralranix.readerphone.ui.mine.FeedbackRecordPresenter;
import com.ralranix.readerphone.ui.mine.FeedbackRecordPresenterFactory;
import com.ralranix.readerphone.ui.mine.FeedbackSubmitPresenter;
import com.ralranix.readerphone.ui.mine.FeedbackSubmitPresenterFactory;
import com.ralranix.readerphone.ui.mine.ModifyPresenter;
import com.ralranix.readerphone.ui.mine.ModifyPresenterFactory;
import com.ralranix.readerphone.ui.mine.PersonalInfoPresenter;
import com.ralranix.readerphone.ui.mine.PersonalInfoPresenterFactory;
import com.ralranix.readerphone.ui.mine.PrivacyPresenter;
import com.ralranix.readerphone.ui.mine.PrivacyPresenterFactory;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenter;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenterFactory;
import com.ralranix.readerphone.ui.settings.SettingsPresenter;
import com.ralranix.readerphone.ui.settings.SettingsPresenterFactory;
import com.ralranix.readerphone.ui.presenter.ocr.DetailPresenter;
import com.ralranix.readerphone.ui.presenter.ocr.DetailPresenterFactory;
import com.ralranix.readerphone.ui.presenter.ocr.HistoryPresenter;
import com.ralranix.readerphone.ui.presenter.ocr.HistoryPresenterFactory;
import com.ralranix.readerphone.ui.presenter.ocr.RecordPresenter;
import com.ralranix.readerphone.ui.presenter.ocr.RecordPresenterFactory;
import com.ralranix.readerphone.ui.presenter.ocr.SearchResultPresenter;
import com.ralranix.readerphone.ui.presenter.ocr.SearchResultPresenterFactory;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.account.AccountRegisterActivity;
import com.ralranix.readerphone.ui.activity.account.AccountResetActivity;
import com.ralranix.readerphone.ui.activity.account.AgreementWebActivity;
import com.ralranix.readerphone.ui.activity.account.CountryPickerActivity;
import com.ralranix.readerphone.ui.activity.common.CommonWebActivity;
import com.ralranix.readerphone.ui.activity.example.HomePageActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideInputActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideWifiActivity;
import com.ralranix.readerphone.ui.activity.guide.SplashActivity;
import com.ralranix.readerphone.ui.activity.mine.AboutActivity;
import com.ralranix.readerphone.ui.activity.mine.FeedbackActivity;
import com.ralranix.readerphone.ui.activity.mine.FeedbackRecordActivity;
import com.ralranix.readerphone.ui.activity.mine.MineFAQActivity;
import com.ralranix.readerphone.ui.activity.mine.MineFAQAnswersActivity;
import com.ralranix.readerphone.ui.activity.mine.MineFAQBootUpActivity;
import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;
import com.ralranix.readerphone.ui.activity.mine.MineUsageActivity;
import com.ralranix.readerphone.ui.activity.mine.MineWeChatActivity;
import com.ralranix.readerphone.ui.activity.mine.ModifyActivity;
import com.ralranix.readerphone.ui.activity.mine.PersonalInfoActivity;
import com.ralranix.readerphone.ui.activity.record.ImagePreviewActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.activity.record.SearchActivity;
import com.ralranix.readerphone.ui.activity.record.SearchResultActivity;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;
import com.ralranix.readerphone.ui.activity.settings.SettingActivity;
import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Root component behind the AppInjector interface. Each instance owns its own cached providers, so
 * the DataManager is shared only among activities injected through the same component. A second
 * build() gives a separate graph with its own DataManager, even when it comes from the same
 * builder.
 */
public final class AppComponentImpl implements AppInjector {
  /**
   * Like every subcomponent builder provider field, this one is null until initialize assigns it.
   * Declaring it ahead of the others changes nothing, because initialize fills every field before
   * any provider is read.
   */
  private Provider<MineUsageActivityModule.MineUsageActivitySubcomponent.Builder>
      mineUsageBuilderProvider;

  /**
   * Read only when activityInjectors puts it under the FeedbackRecordActivity key. Each get hands
   * out a new builder for that activity.
   */
  private Provider<FeedbackRecordActivityModule.FeedbackRecordActivitySubcomponent.Builder>
      feedbackRecordBuilderProvider;

  /**
   * Wrapped in DoubleCheck, so AppApplicationFactory's result is computed at most once for this
   * component, on the first get.
   */
  private Provider<AppApplication> appApplicationProvider;

  /**
   * The Retrofit.Builder from NetworkModule. RetrofitFactory reads it together with the cached
   * client when the single Retrofit is first requested.
   */
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * The OkHttpClient.Builder from NetworkModule. Within this class it feeds only
   * OkHttpClientFactory.
   */
  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  /**
   * Cached, so repeated get calls on this provider return the same OkHttpClient object for the
   * life of the component.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The single Retrofit of the component, made from the builder and client providers above on its
   * first get.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Cached ApiService taken from the one Retrofit. It reaches the rest of the graph only through
   * HttpHelperImpl_Factory.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Kept as the concrete HttpHelperImpl_Factory type and not wrapped in DoubleCheck. It carries
   * apiServiceProvider into HttpHelperFactory, and caching happens one level up, in
   * httpHelperProvider.
   */
  private HttpHelperImpl_Factory httpHelperFactory;

  /**
   * Cached HttpHelper. It must be assigned before dataManagerProvider, whose factory captures this
   * field's value at the moment it is created.
   */
  private Provider<HttpHelper> httpHelperProvider;

  /**
   * Cached DbHelper, the storage side of the DataManager. Like httpHelperProvider, it must be set
   * before RepositoryFactory.create runs.
   */
  private Provider<DbHelper> dbHelperProvider;

  /**
   * Must be assigned last in initialize. RepositoryFactory.create captures httpHelperProvider and
   * dbHelperProvider as they stand when it is called, so moving this line earlier would hand it
   * null providers.
   */
  private Provider<DataManager> dataManagerProvider;

  /**
   * activityInjectors reads this field and the other builder provider fields. It is reached only
   * from injectApplication, which needs a constructed component, so by then initialize has filled
   * the fields.
   */
  private Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>
      splashBuilderProvider;

  /**
   * Supplies builders for GuideInputActivity. The subcomponent behind it gives that activity a
   * WifiDataPresenter.
   */
  private Provider<GuideInputActivityModule.GuideInputActivitySubcomponent
          .Builder>
      guideInputBuilderProvider;

  /**
   * Supplies builders for HomePageActivity, whose subcomponent constructs HomePresenter directly
   * instead of going through a factory.
   */
  private Provider<HomePageActivityModule.HomePageActivitySubcomponent
          .Builder>
      homePageBuilderProvider;

  /**
   * Supplies builders for BleDevicesActivity. Like the other builder providers, it is not cached.
   */
  private Provider<BleDevicesActivityModule.BleDevicesActivitySubcomponent
          .Builder>
      bleDevicesBuilderProvider;

  private Provider<SettingActivityModule.SettingActivitySubcomponent
          .Builder>
      settingBuilderProvider;

  private Provider<WifiConfigActivityModule.WifiConfigActivitySubcomponent
          .Builder>
      wifiConfigBuilderProvider;

  /**
   * Supplies builders for RecordActivity. Its subcomponent gets the presenter from
   * RecordPresenterFactory.create.
   */
  private Provider<RecordActivityModule.RecordActivitySubcomponent
          .Builder>
      recordBuilderProvider;

  private Provider<SearchActivityModule.SearchActivitySubcomponent
          .Builder>
      searchBuilderProvider;

  private Provider<SearchResultActivityModule.SearchResultActivitySubcomponent
          .Builder>
      searchResultBuilderProvider;

  private Provider<ImagePreviewActivityModule.ImagePreviewActivitySubcomponent
          .Builder>
      imagePreviewBuilderProvider;

  private Provider<GuideWifiActivityModule.GuideWifiActivitySubcomponent
          .Builder>
      guideWifiBuilderProvider;

  /**
   * Supplies builders for AccountLoginActivity. Login, register and reset each have their own
   * builder provider and their own presenter type.
   */
  private Provider<AccountLoginActivityModule.AccountLoginActivitySubcomponent
          .Builder>
      accountLoginBuilderProvider;

  private Provider<AccountRegisterActivityModule.AccountRegisterActivitySubcomponent
          .Builder>
      accountRegisterBuilderProvider;

  private Provider<AccountResetActivityModule.AccountResetActivitySubcomponent
          .Builder>
      accountResetBuilderProvider;

  private Provider<CountryPickerActivityModule.CountryPickerActivitySubcomponent
          .Builder>
      countryPickerBuilderProvider;

  private Provider<AgreementWebActivityModule.AgreementWebActivitySubcomponent
          .Builder>
      agreementWebBuilderProvider;

  /**
   * Supplies builders for MineHomeActivity. Its subcomponent uses the ui.mine SettingPresenter,
   * not the devicesetup one that SettingActivity gets.
   */
  private Provider<MineHomeActivityModule.MineHomeActivitySubcomponent
          .Builder>
      mineHomeBuilderProvider;

  private Provider<PersonalInfoActivityModule.PersonalInfoActivitySubcomponent
          .Builder>
      personalInfoBuilderProvider;

  private Provider<ModifyActivityModule.ModifyActivitySubcomponent.Builder>
      modifyBuilderProvider;

  private Provider<CommonWebActivityModule.CommonWebActivitySubcomponent
          .Builder>
      commonWebBuilderProvider;

  private Provider<FeedbackActivityModule.FeedbackActivitySubcomponent
          .Builder>
      feedbackBuilderProvider;

  private Provider<AboutActivityModule.AboutActivitySubcomponent.Builder>
      aboutBuilderProvider;

  private Provider<MineWeChatActivityModule.MineWeChatActivitySubcomponent
          .Builder>
      mineWeChatBuilderProvider;

  /**
   * Supplies builders for MineFAQActivity. This one, the BootUp and Answers providers below, and
   * the MineUsage provider all lead to subcomponents that hand out SettingsDetailPresenter.
   */
  private Provider<MineFAQActivityModule.MineFAQActivitySubcomponent.Builder>
      mineFAQBuilderProvider;

  /**
   * Supplies builders for MineFAQBootUpActivity. It is keyed separately in the map even though its
   * presenter type matches MineFAQActivity's.
   */
  private Provider<MineFAQBootUpActivityModule.MineFAQBootUpActivitySubcomponent.Builder>
      mineFAQBootUpBuilderProvider;

  /**
   * Supplies builders for MineFAQAnswersActivity. This is the last of the 28 entries in
   * activityInjectors.
   */
  private Provider<MineFAQAnswersActivityModule.MineFAQAnswersActivitySubcomponent.Builder>
      mineFAQAnswersBuilderProvider;

  /**
   * Private, so the only way in is newBuilder().build(). By then build has rejected a missing
   * AppModule and filled in a default NetworkModule, so initialize reads both module fields
   * without checking them.
   */
  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder with neither module set. appModule must be called on it
   * before build, or build throws.
   */
  public static AppComponentBuilder newBuilder() {
    return new AppComponentBuilder();
  }

  // Maps each activity class to the provider of its subcomponent builder.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectors() {
    // The 28 passed to newMapBuilder matches the number of put calls below. It sizes the map up
    // front, so adding or removing an activity should keep the number in step. Each value is cast
    // to a raw Provider because Java generics are invariant. A Provider of a specific subcomponent
    // Builder is not, by type, a Provider<AndroidInjector.Factory<? extends Activity>>, even where
    // the Builder is such a factory. The keys are the concrete activity classes. An activity that
    // is absent from this map has no subcomponent to inject it.
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(28)
        .put(SplashActivity.class, (Provider) splashBuilderProvider)
        .put(GuideInputActivity.class, (Provider) guideInputBuilderProvider)
        .put(HomePageActivity.class, (Provider) homePageBuilderProvider)
        .put(BleDevicesActivity.class, (Provider) bleDevicesBuilderProvider)
        .put(SettingActivity.class, (Provider) settingBuilderProvider)
        .put(WifiConfigActivity.class, (Provider) wifiConfigBuilderProvider)
        .put(RecordActivity.class, (Provider) recordBuilderProvider)
        .put(SearchActivity.class, (Provider) searchBuilderProvider)
        .put(SearchResultActivity.class, (Provider) searchResultBuilderProvider)
        .put(ImagePreviewActivity.class, (Provider) imagePreviewBuilderProvider)
        .put(GuideWifiActivity.class, (Provider) guideWifiBuilderProvider)
        .put(AccountLoginActivity.class, (Provider) accountLoginBuilderProvider)
        .put(AccountRegisterActivity.class, (Provider) accountRegisterBuilderProvider)
        .put(AccountResetActivity.class, (Provider) accountResetBuilderProvider)
        .put(CountryPickerActivity.class, (Provider) countryPickerBuilderProvider)
        .put(AgreementWebActivity.class, (Provider) agreementWebBuilderProvider)
        .put(MineHomeActivity.class, (Provider) mineHomeBuilderProvider)
        .put(PersonalInfoActivity.class, (Provider) personalInfoBuilderProvider)
        .put(ModifyActivity.class, (Provider) modifyBuilderProvider)
        .put(CommonWebActivity.class, (Provider) commonWebBuilderProvider)
        .put(FeedbackActivity.class, (Provider) feedbackBuilderProvider)
        .put(AboutActivity.class, (Provider) aboutBuilderProvider)
        .put(MineWeChatActivity.class, (Provider) mineWeChatBuilderProvider)
        .put(MineUsageActivity.class, (Provider) mineUsageBuilderProvider)
        .put(FeedbackRecordActivity.class, (Provider) feedbackRecordBuilderProvider)
        .put(MineFAQActivity.class, (Provider) mineFAQBuilderProvider)
        .put(MineFAQBootUpActivity.class, (Provider) mineFAQBootUpBuilderProvider)
        .put(MineFAQAnswersActivity.class, (Provider) mineFAQAnswersBuilderProvider)
        .build();
  }

  /**
   * Makes a new dispatcher over a newly built map on each call. Lookup is by the activity's exact
   * runtime class, so a subclass of a mapped activity is not matched. For an unmapped class the
   * dispatcher's inject throws IllegalArgumentException and its maybeInject returns false.
   */
  private DispatchingAndroidInjector<Activity>
      activityInjector() {
    // The providers inside the map are this component's own fields, so every dispatcher made here
    // hands out builders that read the same cached DataManager.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectors());
  }

  /**
   * Assigns every provider field exactly once. Order matters only inside the data chain, because
   * each factory captures the provider fields already set. For example, okHttpClientProvider is
   * built from okHttpBuilderProvider, so swapping those two assignments would give
   * OkHttpClientFactory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // The subcomponent builder providers come first and depend on no other field, so their order
    // among themselves is free. None is wrapped in DoubleCheck. Each get returns a new builder,
    // which matters because a builder holds the activity passed to seedInstance, and a shared
    // builder would carry one activity's state into the next injection.
    this.splashBuilderProvider =
        new Provider<
            SplashActivityModule.SplashActivitySubcomponent.Builder>() {
          // The override narrows the return type from the nested Builder to the concrete inner
          // builder class, which Java allows. Callers going through the Provider interface still
          // see only the Builder type.
          @Override
          public SplashActivitySubcomponentBuilder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.guideInputBuilderProvider =
        new Provider<
            GuideInputActivityModule.GuideInputActivitySubcomponent
                .Builder>() {
          @Override
          public GuideInputActivitySubcomponentBuilder get() {
            return new GuideInputActivitySubcomponentBuilder();
          }
        };
    // HomePage builders come from here. Like every provider in this group, each get creates a
    // builder and nothing is cached.
    this.homePageBuilderProvider =
        new Provider<
            HomePageActivityModule.HomePageActivitySubcomponent
                .Builder>() {
          @Override
          public HomePageActivitySubcomponentBuilder get() {
            return new HomePageActivitySubcomponentBuilder();
          }
        };
    this.bleDevicesBuilderProvider =
        new Provider<
            BleDevicesActivityModule.BleDevicesActivitySubcomponent
                .Builder>() {
          @Override
          public BleDevicesActivitySubcomponentBuilder get() {
            return new BleDevicesActivitySubcomponentBuilder();
          }
        };
    this.settingBuilderProvider =
        new Provider<
            SettingActivityModule.SettingActivitySubcomponent
                .Builder>() {
          @Override
          public SettingActivitySubcomponentBuilder get() {
            return new SettingActivitySubcomponentBuilder();
          }
        };
    // A WifiConfigActivity injection starts from a new WifiConfigActivitySubcomponentBuilder
    // obtained here.
    this.wifiConfigBuilderProvider =
        new Provider<
            WifiConfigActivityModule.WifiConfigActivitySubcomponent
                .Builder>() {
          @Override
          public WifiConfigActivitySubcomponentBuilder get() {
            return new WifiConfigActivitySubcomponentBuilder();
          }
        };
    this.recordBuilderProvider =
        new Provider<
            RecordActivityModule.RecordActivitySubcomponent.Builder>() {
          @Override
          public RecordActivitySubcomponentBuilder get() {
            return new RecordActivitySubcomponentBuilder();
          }
        };
    this.searchBuilderProvider =
        new Provider<
            SearchActivityModule.SearchActivitySubcomponent.Builder>() {
          @Override
          public SearchActivitySubcomponentBuilder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.searchResultBuilderProvider =
        new Provider<
            SearchResultActivityModule.SearchResultActivitySubcomponent
                .Builder>() {
          @Override
          public SearchResultActivitySubcomponentBuilder get() {
            return new SearchResultActivitySubcomponentBuilder();
          }
        };
    this.imagePreviewBuilderProvider =
        new Provider<
            ImagePreviewActivityModule.ImagePreviewActivitySubcomponent
                .Builder>() {
          @Override
          public ImagePreviewActivitySubcomponentBuilder get() {
            return new ImagePreviewActivitySubcomponentBuilder();
          }
        };
    this.guideWifiBuilderProvider =
        new Provider<
            GuideWifiActivityModule.GuideWifiActivitySubcomponent
                .Builder>() {
          @Override
          public GuideWifiActivitySubcomponentBuilder get() {
            return new GuideWifiActivitySubcomponentBuilder();
          }
        };
    // Each AccountLoginActivity injection gets a builder from this anonymous provider. The
    // builder's null checks then guard the seeded activity.
    this.accountLoginBuilderProvider =
        new Provider<
            AccountLoginActivityModule.AccountLoginActivitySubcomponent
                .Builder>() {
          @Override
          public AccountLoginActivitySubcomponentBuilder get() {
            return new AccountLoginActivitySubcomponentBuilder();
          }
        };
    this.accountRegisterBuilderProvider =
        new Provider<
            AccountRegisterActivityModule.AccountRegisterActivitySubcomponent
                .Builder>() {
          @Override
          public AccountRegisterActivitySubcomponentBuilder get() {
            return new AccountRegisterActivitySubcomponentBuilder();
          }
        };
    this.accountResetBuilderProvider =
        new Provider<
            AccountResetActivityModule.AccountResetActivitySubcomponent
                .Builder>() {
          @Override
          public AccountResetActivitySubcomponentBuilder get() {
            return new AccountResetActivitySubcomponentBuilder();
          }
        };
    this.countryPickerBuilderProvider =
        new Provider<
            CountryPickerActivityModule.CountryPickerActivitySubcomponent
                .Builder>() {
          @Override
          public CountryPickerActivitySubcomponentBuilder get() {
            return new CountryPickerActivitySubcomponentBuilder();
          }
        };
    this.agreementWebBuilderProvider =
        new Provider<
            AgreementWebActivityModule.AgreementWebActivitySubcomponent
                .Builder>() {
          @Override
          public AgreementWebActivitySubcomponentBuilder get() {
            return new AgreementWebActivitySubcomponentBuilder();
          }
        };
    // MineHomeActivity injections start here. The builder leads to the subcomponent that uses the
    // fully qualified ui.mine SettingPresenter.
    this.mineHomeBuilderProvider =
        new Provider<
            MineHomeActivityModule.MineHomeActivitySubcomponent
                .Builder>() {
          @Override
          public MineHomeActivitySubcomponentBuilder get() {
            return new MineHomeActivitySubcomponentBuilder();
          }
        };
    this.personalInfoBuilderProvider =
        new Provider<
            PersonalInfoActivityModule.PersonalInfoActivitySubcomponent
                .Builder>() {
          @Override
          public PersonalInfoActivitySubcomponentBuilder get() {
            return new PersonalInfoActivitySubcomponentBuilder();
          }
        };
    this.modifyBuilderProvider =
        new Provider<
            ModifyActivityModule.ModifyActivitySubcomponent.Builder>() {
          @Override
          public ModifyActivitySubcomponentBuilder get() {
            return new ModifyActivitySubcomponentBuilder();
          }
        };
    this.commonWebBuilderProvider =
        new Provider<
            CommonWebActivityModule.CommonWebActivitySubcomponent
                .Builder>() {
          @Override
          public CommonWebActivitySubcomponentBuilder get() {
            return new CommonWebActivitySubcomponentBuilder();
          }
        };
    this.feedbackBuilderProvider =
        new Provider<
            FeedbackActivityModule.FeedbackActivitySubcomponent
                .Builder>() {
          @Override
          public FeedbackActivitySubcomponentBuilder get() {
            return new FeedbackActivitySubcomponentBuilder();
          }
        };
    this.aboutBuilderProvider =
        new Provider<
            AboutActivityModule.AboutActivitySubcomponent.Builder>() {
          @Override
          public AboutActivitySubcomponentBuilder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.mineWeChatBuilderProvider =
        new Provider<
            MineWeChatActivityModule.MineWeChatActivitySubcomponent
                .Builder>() {
          @Override
          public MineWeChatActivitySubcomponentBuilder get() {
            return new MineWeChatActivitySubcomponentBuilder();
          }
        };
    this.mineUsageBuilderProvider =
        new Provider<
            MineUsageActivityModule.MineUsageActivitySubcomponent
                .Builder>() {
          @Override
          public MineUsageActivitySubcomponentBuilder get() {
            return new MineUsageActivitySubcomponentBuilder();
          }
        };
    this.feedbackRecordBuilderProvider =
        new Provider<
            FeedbackRecordActivityModule.FeedbackRecordActivitySubcomponent
                .Builder>() {
          @Override
          public FeedbackRecordActivitySubcomponentBuilder get() {
            return new FeedbackRecordActivitySubcomponentBuilder();
          }
        };
    // The three FAQ-related providers that follow differ only in the activity and builder types.
    // All three lead to subcomponents whose presenter is a SettingsDetailPresenter.
    this.mineFAQBuilderProvider =
        new Provider<MineFAQActivityModule.MineFAQActivitySubcomponent.Builder>() {
          @Override
          public MineFAQActivitySubcomponentBuilder get() {
            return new MineFAQActivitySubcomponentBuilder();
          }
        };
    this.mineFAQBootUpBuilderProvider =
        new Provider<MineFAQBootUpActivityModule.MineFAQBootUpActivitySubcomponent.Builder>() {
          @Override
          public MineFAQBootUpActivitySubcomponentBuilder get() {
            return new MineFAQBootUpActivitySubcomponentBuilder();
          }
        };
    this.mineFAQAnswersBuilderProvider =
        new Provider<MineFAQAnswersActivityModule.MineFAQAnswersActivitySubcomponent.Builder>() {
          @Override
          public MineFAQAnswersActivitySubcomponentBuilder get() {
            return new MineFAQAnswersActivitySubcomponentBuilder();
          }
        };
    // AppApplicationFactory reads the AppModule. DoubleCheck defers that call until the first get,
    // so nothing here runs during initialize.
    this.appApplicationProvider =
        DoubleCheck.provider(AppApplicationFactory.create(builder.appModuleField));
    // The network chain starts with the two builders, because later factories take them as inputs.
    // Wrapping each in DoubleCheck means NetworkModule's methods run on first demand, not while
    // the component is being built.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(RetrofitBuilderFactory.create(builder.networkModuleField));
    this.okHttpBuilderProvider =
        DoubleCheck.provider(OkHttpBuilderFactory.create(builder.networkModuleField));
    // OkHttpClientFactory gets the okHttpBuilderProvider assigned just above. The first request
    // for the client first asks that provider for the builder.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(builder.networkModuleField, okHttpBuilderProvider));
    // Retrofit depends on both the Retrofit builder and the client, so both of those fields must
    // already be set when this line runs.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                builder.networkModuleField, retrofitBuilderProvider, okHttpClientProvider));
    // ApiServiceFactory gets the cached Retrofit, so all ApiService use in the graph comes from
    // that one Retrofit.
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(builder.networkModuleField, retrofitProvider));
    // The plain factory is kept in a field and passed on unwrapped. Only the HttpHelper that
    // HttpHelperFactory produces from it is cached.
    this.httpHelperFactory = HttpHelperImpl_Factory.create(apiServiceProvider);
    // HttpHelperFactory combines the AppModule with the ApiService-backed factory. The cached
    // result is the HttpHelper that later flows into the DataManager.
    this.httpHelperProvider =
        DoubleCheck.provider(HttpHelperFactory.create(builder.appModuleField, httpHelperFactory));
    // DbHelperImpFactory.create() takes no dependencies and is not cached itself. The DbHelper
    // that DbHelperFactory produces from it is cached by DoubleCheck, so only that one instance
    // reaches the DataManager.
    this.dbHelperProvider =
        DoubleCheck.provider(DbHelperFactory.create(builder.appModuleField, DbHelperImpFactory.create()));
    // This is the single DataManager for the whole component. Every presenter below receives the
    // same instance. The first dataManagerProvider.get() call builds the whole chain lazily, in
    // this order: DbHelper, then HttpHelper, which needs ApiService, which needs Retrofit, which
    // needs OkHttpClient and the Retrofit builder. Building the component performs no network
    // setup, because DoubleCheck.provider only wraps a factory and does not call get.
    this.dataManagerProvider =
        DoubleCheck.provider(
            RepositoryFactory.create(builder.appModuleField, httpHelperProvider, dbHelperProvider));
  }

  /**
   * The only public injection entry on this component. The instance that injectApplication returns
   * is dropped here.
   */
  @Override
  public void inject(AppApplication application) {
    injectApplication(application);
  }

  /**
   * Builds a new dispatcher through activityInjector() and passes it to the application via
   * AppApplicationInjector. Calling inject twice makes a second dispatcher, but it is backed by
   * the same providers and so by the same cached DataManager.
   */
  private AppApplication injectApplication(AppApplication instance) {
    AppApplicationInjector.setActivityInjector(instance, activityInjector());
    return instance;
  }

  /**
   * Collects the two modules before the component exists. It keeps its fields after build, so one
   * builder can produce several components that share the same module objects but have separate
   * DoubleCheck caches.
   */
  public static final class AppComponentBuilder {
    /**
     * Required. build throws IllegalStateException when appModule was never called on this
     * builder.
     */
    private AppModule appModuleField;

    /**
     * Optional. It stays null until build stores a default NetworkModule in it.
     */
    private NetworkModule networkModuleField;

    private AppComponentBuilder() {}

    /**
     * Example: newBuilder().appModule(m).build() finds networkModuleField null, stores a new
     * NetworkModule on the builder and passes the builder to the constructor. newBuilder().build()
     * throws IllegalStateException with AppModule's canonical class name followed by " must be
     * set".
     */
    public AppInjector build() {
      if (appModuleField == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The default is written back to the builder, so a second build on the same builder reuses
      // this NetworkModule instead of making another one.
      if (networkModuleField == null) {
        this.networkModuleField = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module never
     * reaches build. If appModule is called twice, the later module wins.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModuleField = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Passing a module here skips the default in build. Like appModule, it rejects null with
     * NullPointerException.
     */
    public AppComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModuleField = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }

  /**
   * Obtained from splashBuilderProvider. In dagger.android, AndroidInjector.Builder.create calls
   * seedInstance with the activity and then build, so the null check in build fires only when
   * build is called directly without seeding first.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivityModule.SplashActivitySubcomponent.Builder {
    /**
     * Holds the activity passed to seedInstance. It is non-null after any successful seedInstance
     * call.
     */
    private SplashActivity seededActivity;

    @Override
    public SplashActivityModule.SplashActivitySubcomponent build() {
      // Example: new SplashActivitySubcomponentBuilder().build() throws IllegalStateException with
      // SplashActivity's canonical name followed by " must be set".
      if (seededActivity == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException, so seededActivity is null only before the first
     * seedInstance call. A second call replaces the stored activity.
     */
    @Override
    public void seedInstance(SplashActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seeding rule as the Splash builder, for GuideInputActivity. build throws until a non-null
   * GuideInputActivity has been seeded, then returns a new GuideInputActivitySubcomponentImpl.
   */
  private final class GuideInputActivitySubcomponentBuilder
      extends GuideInputActivityModule.GuideInputActivitySubcomponent
          .Builder {
    private GuideInputActivity seededActivity;

    @Override
    public GuideInputActivityModule.GuideInputActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            GuideInputActivity.class.getCanonicalName() + " must be set");
      }
      return new GuideInputActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuideInputActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for HomePageActivity, handed out by homePageBuilderProvider. A build without a seeded
   * HomePageActivity fails with IllegalStateException.
   */
  private final class HomePageActivitySubcomponentBuilder
      extends HomePageActivityModule.HomePageActivitySubcomponent
          .Builder {
    private HomePageActivity seededActivity;

    @Override
    public HomePageActivityModule.HomePageActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(HomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new HomePageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomePageActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for BleDevicesActivity. Every build call after seeding returns a new subcomponent
   * object.
   */
  private final class BleDevicesActivitySubcomponentBuilder
      extends BleDevicesActivityModule.BleDevicesActivitySubcomponent
          .Builder {
    private BleDevicesActivity seededActivity;

    @Override
    public BleDevicesActivityModule.BleDevicesActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            BleDevicesActivity.class.getCanonicalName() + " must be set");
      }
      return new BleDevicesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BleDevicesActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for SettingActivity from the settings package. Its subcomponent uses the devicesetup
   * SettingPresenter.
   */
  private final class SettingActivitySubcomponentBuilder
      extends SettingActivityModule.SettingActivitySubcomponent.Builder {
    private SettingActivity seededActivity;

    @Override
    public SettingActivityModule.SettingActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(SettingActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for WifiConfigActivity. Only a non-null WifiConfigActivity can be seeded, because
   * seedInstance checks for null before storing.
   */
  private final class WifiConfigActivitySubcomponentBuilder
      extends WifiConfigActivityModule.WifiConfigActivitySubcomponent
          .Builder {
    private WifiConfigActivity seededActivity;

    @Override
    public WifiConfigActivityModule.WifiConfigActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            WifiConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new WifiConfigActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WifiConfigActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for RecordActivity. build checks seededActivity before creating
   * RecordActivitySubcomponentImpl.
   */
  private final class RecordActivitySubcomponentBuilder
      extends RecordActivityModule.RecordActivitySubcomponent.Builder {
    private RecordActivity seededActivity;

    @Override
    public RecordActivityModule.RecordActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(RecordActivity.class.getCanonicalName() + " must be set");
      }
      return new RecordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecordActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for SearchActivity. The subcomponent it builds gives that activity a HistoryPresenter.
   */
  private final class SearchActivitySubcomponentBuilder
      extends SearchActivityModule.SearchActivitySubcomponent.Builder {
    private SearchActivity seededActivity;

    @Override
    public SearchActivityModule.SearchActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for SearchResultActivity. Seeding and build checks follow the same two-step order as
   * the other builders.
   */
  private final class SearchResultActivitySubcomponentBuilder
      extends SearchResultActivityModule.SearchResultActivitySubcomponent
          .Builder {
    private SearchResultActivity seededActivity;

    @Override
    public SearchResultActivityModule.SearchResultActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            SearchResultActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchResultActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchResultActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for ImagePreviewActivity, whose subcomponent supplies a DetailPresenter.
   */
  private final class ImagePreviewActivitySubcomponentBuilder
      extends ImagePreviewActivityModule.ImagePreviewActivitySubcomponent
          .Builder {
    private ImagePreviewActivity seededActivity;

    @Override
    public ImagePreviewActivityModule.ImagePreviewActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            ImagePreviewActivity.class.getCanonicalName() + " must be set");
      }
      return new ImagePreviewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImagePreviewActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for GuideWifiActivity. It is separate from the GuideInputActivity builder even though
   * both live in the guide package.
   */
  private final class GuideWifiActivitySubcomponentBuilder
      extends GuideWifiActivityModule.GuideWifiActivitySubcomponent
          .Builder {
    private GuideWifiActivity seededActivity;

    @Override
    public GuideWifiActivityModule.GuideWifiActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            GuideWifiActivity.class.getCanonicalName() + " must be set");
      }
      return new GuideWifiActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuideWifiActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for AccountLoginActivity. A null seed raises NullPointerException in seedInstance, and
   * a missing seed raises IllegalStateException in build.
   */
  private final class AccountLoginActivitySubcomponentBuilder
      extends AccountLoginActivityModule.AccountLoginActivitySubcomponent
          .Builder {
    private AccountLoginActivity seededActivity;

    @Override
    public AccountLoginActivityModule.AccountLoginActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            AccountLoginActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountLoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountLoginActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for AccountRegisterActivity. Its subcomponent supplies a RegisterPresenter.
   */
  private final class AccountRegisterActivitySubcomponentBuilder
      extends AccountRegisterActivityModule.AccountRegisterActivitySubcomponent
          .Builder {
    private AccountRegisterActivity seededActivity;

    @Override
    public AccountRegisterActivityModule.AccountRegisterActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            AccountRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountRegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountRegisterActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for AccountResetActivity. Its subcomponent supplies a ResetPasswordPresenter.
   */
  private final class AccountResetActivitySubcomponentBuilder
      extends AccountResetActivityModule.AccountResetActivitySubcomponent
          .Builder {
    private AccountResetActivity seededActivity;

    @Override
    public AccountResetActivityModule.AccountResetActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            AccountResetActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountResetActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountResetActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for CountryPickerActivity. Its subcomponent supplies a UserPresenter.
   */
  private final class CountryPickerActivitySubcomponentBuilder
      extends CountryPickerActivityModule.CountryPickerActivitySubcomponent
          .Builder {
    private CountryPickerActivity seededActivity;

    @Override
    public CountryPickerActivityModule.CountryPickerActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            CountryPickerActivity.class.getCanonicalName() + " must be set");
      }
      return new CountryPickerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CountryPickerActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for AgreementWebActivity. build returns the subcomponent that hands out a
   * ProfilePresenter.
   */
  private final class AgreementWebActivitySubcomponentBuilder
      extends AgreementWebActivityModule.AgreementWebActivitySubcomponent
          .Builder {
    private AgreementWebActivity seededActivity;

    @Override
    public AgreementWebActivityModule.AgreementWebActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            AgreementWebActivity.class.getCanonicalName() + " must be set");
      }
      return new AgreementWebActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AgreementWebActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineHomeActivity, reached through mineHomeBuilderProvider under the
   * MineHomeActivity map key.
   */
  private final class MineHomeActivitySubcomponentBuilder
      extends MineHomeActivityModule.MineHomeActivitySubcomponent
          .Builder {
    private MineHomeActivity seededActivity;

    @Override
    public MineHomeActivityModule.MineHomeActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(MineHomeActivity.class.getCanonicalName() + " must be set");
      }
      return new MineHomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineHomeActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for PersonalInfoActivity. The seeded activity must be non-null, and build must follow
   * seedInstance.
   */
  private final class PersonalInfoActivitySubcomponentBuilder
      extends PersonalInfoActivityModule.PersonalInfoActivitySubcomponent
          .Builder {
    private PersonalInfoActivity seededActivity;

    @Override
    public PersonalInfoActivityModule.PersonalInfoActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            PersonalInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new PersonalInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalInfoActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for ModifyActivity. Its subcomponent gets the presenter from
   * ModifyPresenterFactory.createWith.
   */
  private final class ModifyActivitySubcomponentBuilder
      extends ModifyActivityModule.ModifyActivitySubcomponent.Builder {
    private ModifyActivity seededActivity;

    @Override
    public ModifyActivityModule.ModifyActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(ModifyActivity.class.getCanonicalName() + " must be set");
      }
      return new ModifyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ModifyActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for CommonWebActivity. Its subcomponent supplies the ui.settings SettingsPresenter.
   */
  private final class CommonWebActivitySubcomponentBuilder
      extends CommonWebActivityModule.CommonWebActivitySubcomponent
          .Builder {
    private CommonWebActivity seededActivity;

    @Override
    public CommonWebActivityModule.CommonWebActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            CommonWebActivity.class.getCanonicalName() + " must be set");
      }
      return new CommonWebActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommonWebActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for FeedbackActivity. Its subcomponent supplies a FeedbackSubmitPresenter.
   */
  private final class FeedbackActivitySubcomponentBuilder
      extends FeedbackActivityModule.FeedbackActivitySubcomponent
          .Builder {
    private FeedbackActivity seededActivity;

    @Override
    public FeedbackActivityModule.FeedbackActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(FeedbackActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedbackActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedbackActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for AboutActivity. build fails with AboutActivity's canonical name in the message when
   * nothing was seeded.
   */
  private final class AboutActivitySubcomponentBuilder
      extends AboutActivityModule.AboutActivitySubcomponent.Builder {
    private AboutActivity seededActivity;

    @Override
    public AboutActivityModule.AboutActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineWeChatActivity. Its subcomponent supplies a PrivacyPresenter.
   */
  private final class MineWeChatActivitySubcomponentBuilder
      extends MineWeChatActivityModule.MineWeChatActivitySubcomponent
          .Builder {
    private MineWeChatActivity seededActivity;

    @Override
    public MineWeChatActivityModule.MineWeChatActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            MineWeChatActivity.class.getCanonicalName() + " must be set");
      }
      return new MineWeChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineWeChatActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineUsageActivity. It is one of four builders whose subcomponents supply
   * SettingsDetailPresenter.
   */
  private final class MineUsageActivitySubcomponentBuilder
      extends MineUsageActivityModule.MineUsageActivitySubcomponent
          .Builder {
    private MineUsageActivity seededActivity;

    @Override
    public MineUsageActivityModule.MineUsageActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            MineUsageActivity.class.getCanonicalName() + " must be set");
      }
      return new MineUsageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineUsageActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for FeedbackRecordActivity. Its subcomponent supplies a FeedbackRecordPresenter.
   */
  private final class FeedbackRecordActivitySubcomponentBuilder
      extends FeedbackRecordActivityModule.FeedbackRecordActivitySubcomponent
          .Builder {
    private FeedbackRecordActivity seededActivity;

    @Override
    public FeedbackRecordActivityModule.FeedbackRecordActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(
            FeedbackRecordActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedbackRecordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedbackRecordActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineFAQActivity. It seeds and builds the same way as the MineUsage builder, with
   * only the activity type differing.
   */
  private final class MineFAQActivitySubcomponentBuilder
      extends MineFAQActivityModule.MineFAQActivitySubcomponent.Builder {
    private MineFAQActivity seededActivity;

    @Override
    public MineFAQActivityModule.MineFAQActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(MineFAQActivity.class.getCanonicalName() + " must be set");
      }
      return new MineFAQActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineFAQActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineFAQBootUpActivity. Checks are the same as for every other builder here:
   * non-null seed, then build.
   */
  private final class MineFAQBootUpActivitySubcomponentBuilder
      extends MineFAQBootUpActivityModule.MineFAQBootUpActivitySubcomponent.Builder {
    private MineFAQBootUpActivity seededActivity;

    @Override
    public MineFAQBootUpActivityModule.MineFAQBootUpActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(MineFAQBootUpActivity.class.getCanonicalName() + " must be set");
      }
      return new MineFAQBootUpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineFAQBootUpActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for MineFAQAnswersActivity. It is the last builder type referenced from initialize.
   */
  private final class MineFAQAnswersActivitySubcomponentBuilder
      extends MineFAQAnswersActivityModule.MineFAQAnswersActivitySubcomponent.Builder {
    private MineFAQAnswersActivity seededActivity;

    @Override
    public MineFAQAnswersActivityModule.MineFAQAnswersActivitySubcomponent build() {
      if (seededActivity == null) {
        throw new IllegalStateException(MineFAQAnswersActivity.class.getCanonicalName() + " must be set");
      }
      return new MineFAQAnswersActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineFAQAnswersActivity activity) {
      this.seededActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Performs the injection for one SplashActivity. inject delegates to injectActivity, which sets
   * a fragment injector and then a presenter on the activity through BaseActivityInjector.
   */
  private final class SplashActivitySubcomponentImpl
      implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    /**
     * The map is empty, so this dispatcher has no factory for any Fragment. Asking it to inject a
     * fragment throws IllegalArgumentException, and maybeInject returns false. A new dispatcher is
     * made on every injection.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * Reads dataManagerProvider at injection time, not when the subcomponent is built. Whichever
     * activity is injected first is the one that triggers building the cached DataManager.
     */
    private SplashPresenter presenter() {
      return SplashPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(SplashActivity activity) {
      injectActivity(activity);
    }

    /**
     * The fragment injector is set before the presenter. The presenter step is the one that may
     * run the data chain's factories, so an exception there leaves the fragment injector already
     * set on the activity.
     */
    private SplashActivity injectActivity(SplashActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects GuideInputActivity. Despite the activity's name, the presenter type it receives is
   * WifiDataPresenter.
   */
  private final class GuideInputActivitySubcomponentImpl
      implements GuideInputActivityModule.GuideInputActivitySubcomponent {
    private GuideInputActivitySubcomponentImpl(GuideInputActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * WifiDataPresenterFactory.newInstance is called on each injection with the shared
     * DataManager. This class keeps no presenter between calls.
     */
    private WifiDataPresenter presenter() {
      return WifiDataPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(GuideInputActivity activity) {
      injectActivity(activity);
    }

    private GuideInputActivity injectActivity(GuideInputActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects HomePageActivity with the same two steps as the other subcomponents.
   */
  private final class HomePageActivitySubcomponentImpl
      implements HomePageActivityModule.HomePageActivitySubcomponent {
    private HomePageActivitySubcomponentImpl(HomePageActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * HomePresenter is constructed with new, so every HomePageActivity injection gets its own
     * presenter, while the DataManager passed in stays the one cached object.
     */
    private HomePresenter presenter() {
      return new HomePresenter(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(HomePageActivity activity) {
      injectActivity(activity);
    }

    private HomePageActivity injectActivity(HomePageActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects BleDevicesActivity. Like the other subcomponents, it holds no fields, so it keeps no
   * state from one inject call to the next.
   */
  private final class BleDevicesActivitySubcomponentImpl
      implements BleDevicesActivityModule.BleDevicesActivitySubcomponent {
    private BleDevicesActivitySubcomponentImpl(BleDevicesActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * BleDevicesPresenterFactory.newInstance gets the shared DataManager each time this runs.
     */
    private BleDevicesPresenter presenter() {
      return BleDevicesPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(BleDevicesActivity activity) {
      injectActivity(activity);
    }

    private BleDevicesActivity injectActivity(BleDevicesActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects SettingActivity from the settings package.
   */
  private final class SettingActivitySubcomponentImpl
      implements SettingActivityModule.SettingActivitySubcomponent {
    private SettingActivitySubcomponentImpl(SettingActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * This is the devicesetup SettingPresenter imported at the top. MineHomeActivity receives a
     * different SettingPresenter, from ui.mine.
     */
    private SettingPresenter presenter() {
      return SettingPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(SettingActivity activity) {
      injectActivity(activity);
    }

    private SettingActivity injectActivity(SettingActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects WifiConfigActivity.
   */
  private final class WifiConfigActivitySubcomponentImpl
      implements WifiConfigActivityModule.WifiConfigActivitySubcomponent {
    private WifiConfigActivitySubcomponentImpl(WifiConfigActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * WifiConfigPresenter is constructed directly with new, so each injection creates a presenter
     * object around the shared DataManager.
     */
    private WifiConfigPresenter presenter() {
      return new WifiConfigPresenter(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(WifiConfigActivity activity) {
      injectActivity(activity);
    }

    private WifiConfigActivity injectActivity(WifiConfigActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects RecordActivity.
   */
  private final class RecordActivitySubcomponentImpl
      implements RecordActivityModule.RecordActivitySubcomponent {
    private RecordActivitySubcomponentImpl(RecordActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * Here create takes the DataManager value and returns the presenter itself, since presenter()
     * is declared to return RecordPresenter, not a Provider.
     */
    private RecordPresenter presenter() {
      return RecordPresenterFactory.create(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(RecordActivity activity) {
      injectActivity(activity);
    }

    private RecordActivity injectActivity(RecordActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects SearchActivity. The presenter it receives is a HistoryPresenter from the ocr presenter
   * package.
   */
  private final class SearchActivitySubcomponentImpl
      implements SearchActivityModule.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * HistoryPresenterFactory.create gets the shared DataManager value, not its provider, so the
     * chain is resolved before the factory is called.
     */
    private HistoryPresenter presenter() {
      return HistoryPresenterFactory.create(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(SearchActivity activity) {
      injectActivity(activity);
    }

    private SearchActivity injectActivity(SearchActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects SearchResultActivity.
   */
  private final class SearchResultActivitySubcomponentImpl
      implements SearchResultActivityModule.SearchResultActivitySubcomponent {
    private SearchResultActivitySubcomponentImpl(SearchResultActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * SearchResultPresenterFactory.create gets the resolved DataManager each time, like the other
     * ocr presenters.
     */
    private SearchResultPresenter presenter() {
      return SearchResultPresenterFactory.create(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(SearchResultActivity activity) {
      injectActivity(activity);
    }

    private SearchResultActivity injectActivity(SearchResultActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects ImagePreviewActivity. The presenter it receives is a DetailPresenter.
   */
  private final class ImagePreviewActivitySubcomponentImpl
      implements ImagePreviewActivityModule.ImagePreviewActivitySubcomponent {
    private ImagePreviewActivitySubcomponentImpl(ImagePreviewActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * DetailPresenterFactory.create runs on every ImagePreviewActivity injection with the cached
     * DataManager.
     */
    private DetailPresenter presenter() {
      return DetailPresenterFactory.create(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(ImagePreviewActivity activity) {
      injectActivity(activity);
    }

    private ImagePreviewActivity injectActivity(ImagePreviewActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects GuideWifiActivity, the second guide screen with its own subcomponent.
   */
  private final class GuideWifiActivitySubcomponentImpl
      implements GuideWifiActivityModule.GuideWifiActivitySubcomponent {
    private GuideWifiActivitySubcomponentImpl(GuideWifiActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * GuideWifiPresenterFactory.newInstance gets the shared DataManager.
     */
    private GuideWifiPresenter presenter() {
      return GuideWifiPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(GuideWifiActivity activity) {
      injectActivity(activity);
    }

    private GuideWifiActivity injectActivity(GuideWifiActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects AccountLoginActivity.
   */
  private final class AccountLoginActivitySubcomponentImpl
      implements AccountLoginActivityModule.AccountLoginActivitySubcomponent {
    private AccountLoginActivitySubcomponentImpl(AccountLoginActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * AccountLoginPresenterFactory.newInstance gets the same DataManager object that every other
     * presenter in this component receives.
     */
    private AccountLoginPresenter presenter() {
      return AccountLoginPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(AccountLoginActivity activity) {
      injectActivity(activity);
    }

    private AccountLoginActivity injectActivity(AccountLoginActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects AccountRegisterActivity. Its presenter type is RegisterPresenter.
   */
  private final class AccountRegisterActivitySubcomponentImpl
      implements AccountRegisterActivityModule.AccountRegisterActivitySubcomponent {
    private AccountRegisterActivitySubcomponentImpl(
        AccountRegisterActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * RegisterPresenterFactory.newInstance gets the cached DataManager.
     */
    private RegisterPresenter presenter() {
      return RegisterPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(AccountRegisterActivity activity) {
      injectActivity(activity);
    }

    private AccountRegisterActivity injectActivity(AccountRegisterActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects AccountResetActivity. Its presenter type is ResetPasswordPresenter.
   */
  private final class AccountResetActivitySubcomponentImpl
      implements AccountResetActivityModule.AccountResetActivitySubcomponent {
    private AccountResetActivitySubcomponentImpl(AccountResetActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * ResetPasswordPresenterFactory.newInstance runs once per injection.
     */
    private ResetPasswordPresenter presenter() {
      return ResetPasswordPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(AccountResetActivity activity) {
      injectActivity(activity);
    }

    private AccountResetActivity injectActivity(AccountResetActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects CountryPickerActivity. The presenter it receives is a UserPresenter from the account
   * package.
   */
  private final class CountryPickerActivitySubcomponentImpl
      implements CountryPickerActivityModule.CountryPickerActivitySubcomponent {
    private CountryPickerActivitySubcomponentImpl(
        CountryPickerActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * UserPresenterFactory.newInstance gets the cached DataManager.
     */
    private UserPresenter presenter() {
      return UserPresenterFactory.newInstance(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(CountryPickerActivity activity) {
      injectActivity(activity);
    }

    private CountryPickerActivity injectActivity(CountryPickerActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects AgreementWebActivity. Like the other subcomponents, it has no fields of its own, so
   * repeated inject calls share nothing except the component's providers.
   */
  private final class AgreementWebActivitySubcomponentImpl
      implements AgreementWebActivityModule.AgreementWebActivitySubcomponent {
    private AgreementWebActivitySubcomponentImpl(
        AgreementWebActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * AgreementWebActivity is given a ProfilePresenter, which is built per injection from the shared
     * DataManager.
     */
    private ProfilePresenter presenter() {
      return ProfilePresenterFactory.newInstance(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(AgreementWebActivity activity) {
      injectActivity(activity);
    }

    private AgreementWebActivity injectActivity(AgreementWebActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineHomeActivity.
   */
  private final class MineHomeActivitySubcomponentImpl
      implements MineHomeActivityModule.MineHomeActivitySubcomponent {
    private MineHomeActivitySubcomponentImpl(MineHomeActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * A new mine SettingPresenter is created per injection through createWith.
     */
    private com.ralranix.readerphone.ui.mine.SettingPresenter presenter() {
      // The package is written out in full because the simple names SettingPresenter and
      // SettingPresenterFactory are already imported from devicesetup for SettingActivity.
      // Dropping the qualifier would compile against the wrong types.
      return com.ralranix.readerphone.ui.mine.SettingPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineHomeActivity activity) {
      injectActivity(activity);
    }

    private MineHomeActivity injectActivity(MineHomeActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects PersonalInfoActivity.
   */
  private final class PersonalInfoActivitySubcomponentImpl
      implements PersonalInfoActivityModule.PersonalInfoActivitySubcomponent {
    private PersonalInfoActivitySubcomponentImpl(PersonalInfoActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * PersonalInfoPresenterFactory.createWith gets the cached DataManager on each injection.
     */
    private PersonalInfoPresenter presenter() {
      return PersonalInfoPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(PersonalInfoActivity activity) {
      injectActivity(activity);
    }

    private PersonalInfoActivity injectActivity(PersonalInfoActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects ModifyActivity.
   */
  private final class ModifyActivitySubcomponentImpl
      implements ModifyActivityModule.ModifyActivitySubcomponent {
    private ModifyActivitySubcomponentImpl(ModifyActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * ModifyPresenterFactory.createWith gets the shared DataManager.
     */
    private ModifyPresenter presenter() {
      return ModifyPresenterFactory.createWith(AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(ModifyActivity activity) {
      injectActivity(activity);
    }

    private ModifyActivity injectActivity(ModifyActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects CommonWebActivity. Its presenter is the ui.settings SettingsPresenter, a type distinct
   * from both SettingPresenter types used elsewhere in this class.
   */
  private final class CommonWebActivitySubcomponentImpl
      implements CommonWebActivityModule.CommonWebActivitySubcomponent {
    private CommonWebActivitySubcomponentImpl(CommonWebActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * SettingsPresenterFactory.newInstance gets the cached DataManager.
     */
    private SettingsPresenter presenter() {
      return SettingsPresenterFactory.newInstance(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(CommonWebActivity activity) {
      injectActivity(activity);
    }

    private CommonWebActivity injectActivity(CommonWebActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects FeedbackActivity. Its presenter type is FeedbackSubmitPresenter.
   */
  private final class FeedbackActivitySubcomponentImpl
      implements FeedbackActivityModule.FeedbackActivitySubcomponent {
    private FeedbackActivitySubcomponentImpl(FeedbackActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * FeedbackSubmitPresenterFactory.createWith runs for each FeedbackActivity injection.
     */
    private FeedbackSubmitPresenter presenter() {
      return FeedbackSubmitPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(FeedbackActivity activity) {
      injectActivity(activity);
    }

    private FeedbackActivity injectActivity(FeedbackActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects AboutActivity.
   */
  private final class AboutActivitySubcomponentImpl
      implements AboutActivityModule.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * AboutPresenterFactory.createWith gets the shared DataManager.
     */
    private AboutPresenter presenter() {
      return AboutPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(AboutActivity activity) {
      injectActivity(activity);
    }

    private AboutActivity injectActivity(AboutActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineWeChatActivity. The presenter it receives is a PrivacyPresenter.
   */
  private final class MineWeChatActivitySubcomponentImpl
      implements MineWeChatActivityModule.MineWeChatActivitySubcomponent {
    private MineWeChatActivitySubcomponentImpl(MineWeChatActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * PrivacyPresenterFactory.createWith gets the cached DataManager on each injection.
     */
    private PrivacyPresenter presenter() {
      return PrivacyPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineWeChatActivity activity) {
      injectActivity(activity);
    }

    private MineWeChatActivity injectActivity(MineWeChatActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineUsageActivity. It is the first of four subcomponents whose presenter type is
   * SettingsDetailPresenter.
   */
  private final class MineUsageActivitySubcomponentImpl
      implements MineUsageActivityModule.MineUsageActivitySubcomponent {
    private MineUsageActivitySubcomponentImpl(MineUsageActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * Each injection calls createWith again. This class keeps no presenter reference, so nothing
     * here ties the MineUsage presenter to the ones given to the FAQ activities.
     */
    private SettingsDetailPresenter presenter() {
      return SettingsDetailPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineUsageActivity activity) {
      injectActivity(activity);
    }

    private MineUsageActivity injectActivity(MineUsageActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects FeedbackRecordActivity.
   */
  private final class FeedbackRecordActivitySubcomponentImpl
      implements FeedbackRecordActivityModule.FeedbackRecordActivitySubcomponent {
    private FeedbackRecordActivitySubcomponentImpl(
        FeedbackRecordActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * FeedbackRecordPresenterFactory.createWith gets the shared DataManager.
     */
    private FeedbackRecordPresenter presenter() {
      return FeedbackRecordPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(FeedbackRecordActivity activity) {
      injectActivity(activity);
    }

    private FeedbackRecordActivity injectActivity(FeedbackRecordActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineFAQActivity with a SettingsDetailPresenter, the same presenter type as
   * MineUsageActivity.
   */
  private final class MineFAQActivitySubcomponentImpl
      implements MineFAQActivityModule.MineFAQActivitySubcomponent {
    private MineFAQActivitySubcomponentImpl(MineFAQActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * SettingsDetailPresenterFactory.createWith is called again for this activity, with the same
     * cached DataManager.
     */
    private SettingsDetailPresenter presenter() {
      return SettingsDetailPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineFAQActivity activity) {
      injectActivity(activity);
    }

    private MineFAQActivity injectActivity(MineFAQActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineFAQBootUpActivity. It matches MineFAQActivity in everything except the activity
   * type it accepts.
   */
  private final class MineFAQBootUpActivitySubcomponentImpl
      implements MineFAQBootUpActivityModule.MineFAQBootUpActivitySubcomponent {
    private MineFAQBootUpActivitySubcomponentImpl(MineFAQBootUpActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * Another createWith call for SettingsDetailPresenter. This class keeps nothing between calls.
     */
    private SettingsDetailPresenter presenter() {
      return SettingsDetailPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineFAQBootUpActivity activity) {
      injectActivity(activity);
    }

    private MineFAQBootUpActivity injectActivity(MineFAQBootUpActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }

  /**
   * Injects MineFAQAnswersActivity, the last of the 28 subcomponents.
   */
  private final class MineFAQAnswersActivitySubcomponentImpl
      implements MineFAQAnswersActivityModule.MineFAQAnswersActivitySubcomponent {
    private MineFAQAnswersActivitySubcomponentImpl(MineFAQAnswersActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              emptyMap());
    }

    /**
     * SettingsDetailPresenterFactory.createWith gets the shared DataManager here too. The four
     * SettingsDetailPresenter subcomponents differ only in their activity type.
     */
    private SettingsDetailPresenter presenter() {
      return SettingsDetailPresenterFactory.createWith(
          AppComponentImpl.this.dataManagerProvider.get());
    }

    @Override
    public void inject(MineFAQAnswersActivity activity) {
      injectActivity(activity);
    }

    private MineFAQAnswersActivity injectActivity(MineFAQAnswersActivity instance) {
      BaseActivityInjector.setFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.setPresenter(instance, presenter());
      return instance;
    }
  }
}
