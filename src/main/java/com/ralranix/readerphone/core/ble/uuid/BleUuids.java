/*
 * Fixed GATT identifiers the client looks up: one service holding a notify characteristic with its
 * descriptor, and a write characteristic.
 */
package com.ralranix.readerphone.core.ble.uuid;

import java.util.UUID;

public class BleUuids {

    public static final UUID serviceUuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");

    public static final UUID notifyCharUuid = UUID.fromString("00002b00-0000-1000-8000-00805f9b34fb");

    public static final UUID notifyDescriptorUuid = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");

    public static final UUID writeCharUuid = UUID.fromString("00002ba6-0000-1000-8000-00805f9b34fb");

    /**
     * Its first two bytes match the 0xEB 0x90 prefix that handleReceiveMessage treats as a command
     * echo.
     */
    public static final byte[] headerBytes = {(byte) 0xEB, (byte) 0x90, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
}
