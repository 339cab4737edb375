/*
 * Builds fixed 20-byte command frames and sends them to one device through the XlinkAgent SDK,
 * recovering from send and connect failures along the way. The target device is kept as Gson JSON
 * in the sp store. sendMessage reads it back on every call, and connectDevice or subscribe write
 * it after a successful step. Each SDK call returns a code at once and may also report through a
 * listener; both paths log, and several update the shared xDevice field or send broadcasts through
 * context. Repeated sending runs either through four Handler delays or through one Timer that
 * stopSend cancels.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.ConnectDeviceListener;
import io.xlink.wifi.sdk.listener.GetSubscribeKeyListener;
import io.xlink.wifi.sdk.listener.SendPipeListener;
import io.xlink.wifi.sdk.listener.SetDeviceAccessKeyListener;
import io.xlink.wifi.sdk.listener.SubscribeDeviceListener;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class X {
    private final static String TAG = X.class.getSimpleName();
    /**
     * Used only to send broadcasts. It must be set before any path that reaches sendBroadcast, or
     * that path throws a NullPointerException.
     */
    Context context;
    /**
     * Store for the login credentials and the device JSON. sendMessage and startXLinkService
     * dereference it on every call, so it must be set before either runs.
     */
    SPUtils_ sp;
    /**
     * Latest device seen by this instance. sendMessage replaces it from the stored JSON, and SDK
     * callbacks replace it with the device they report, so its value depends on which call or
     * callback ran last.
     */
    private XDevice xDevice = null;
    /**
     * Status placed in the broadcast at the end of connectDevice. It starts at -1, a connect
     * callback with code 1 sets it to 0, and nothing in this class sets it back.
     */
    private int subscribe = -1;
    /**
     * Holds at most one repeating send, and is null when none is running.
     */
    private Timer timer;

    /**
     * Starts the SDK and logs in with the stored user ID and authorize value. The -4 branches in
     * sendMessage, connectDevice and subscribe call it again to recover.
     */
    public void startXLinkService() {
        XlinkAgent.getInstance().start();
        XlinkAgent.getInstance().login(sp.userID().get(), sp.authorize().get());//启动x-link-sdk 通过userid、authorize登陆
    }

    /**
     * Sends raw bytes to the stored device, and only logs and returns when no JSON is stored (null
     * or empty). Otherwise the synchronous return code picks a recovery step at once, and the
     * listener later handles the result code reported for the send.
     */
    public void sendMessage(byte[] bytes) {
        if (StringUtils.isEmpty(sp.xDevice().get())) {
            Log.d(TAG, "+++++木有设备+++++");
            return;
        }
        // The device is deserialized anew on each call, so a device stored by connectDevice or
        // subscribe is picked up by the next send.
        xDevice = new Gson().fromJson(sp.xDevice().get(), XDevice.class);
        int sendPipeData = XlinkAgent.getInstance().sendPipeData(xDevice, bytes, new SendPipeListener() {//发送数据
            @Override
            public void onSendLocalPipeData(XDevice xDevice, int errorCode, int sequence) {
                // Keeps the device the SDK reports, which can carry fields newer than the stored
                // JSON.
                X.this.xDevice = xDevice;
                switch (errorCode) {
                    case 0:
                        Log.d(TAG, "+++++发送数据成功+++++");
                        //数据发送成功返回，并不一定判定为对方收到数据，需要参考返回内容进行逻辑处理（0：发送请求成功  其他：发送请求失败）localDeviceSequence>0,发送成功并且上报了流水号
                        break;
                    // Code 5 starts a resubscribe with the device's current sub key. The outcome
                    // is only logged, and the send is not retried.
                    case 5:
                        Log.d(TAG, "+++++控制设备失败,当前帐号未订阅此设备，请重新订阅+++++");
                        XlinkAgent.getInstance().subscribeDevice(xDevice, xDevice.getSubKey(), new SubscribeDeviceListener() {
                            @Override
                            public void onSubscribeDevice(XDevice xDevice, int status) {
                                Log.d(TAG, "+++++订阅状态+++++" + status);
                            }
                        });
                        //控制设备失败，当前帐号未订阅此设备，请重新订阅
                        break;
                    case -100:
                        Log.d(TAG, "+++++发送数据超时+++++");
                        //控制设备超时，需要再次检查设备状态
                        break;
                    case 10:
                        Log.d(TAG, "+++++设备不在线+++++");
                        break;
                    default:
                        //发送数据失败，其他错误码
                        Log.d(TAG, "+++++控制设备其他错误码+++++");
                        // Sends an Intent that has no action and no extras.
                        Intent intent = new Intent();
                        context.sendBroadcast(intent);
                        break;
                }
            }
        });
        // Only negative return codes are handled here. Zero and positive values leave the result
        // to the listener above.
        if (sendPipeData < 0) {
            switch (sendPipeData) {
                case -4:
                    Log.d(TAG, "+++++发送数据失败，手机未连接服务器+++++");
                    // After restarting the SDK the frame is not sent again, so the caller must
                    // send it again.
                    startXLinkService();
                    Intent intent = new Intent();
                    context.sendBroadcast(intent);
                    break;
                case -9:
                    Log.d(TAG, "+++++无效的设备ID+++++" + sendPipeData);
                    // Re-registers the device with the SDK and then runs the full connect
                    // sequence, which calls initDevice again itself.
                    XlinkAgent.getInstance().initDevice(xDevice);
                    connectDevice(xDevice);
                    break;
                case -6://本地未找到该设备，或设备已关闭
                    Log.d(TAG, "+++++未找到设备+++++");
                    break;
                case -10://当前网络不可用
                    Log.d(TAG, "+++++当前网络不可用,发送数据失败+++++");
                    break;
                default:
                    Log.d(TAG, "+++++发送数据失败+++++" + sendPipeData);
                    // Any other negative code falls back to a full reconnect without resending.
                    connectDevice(xDevice);
                    break;
            }
        }
    }


    /**
     * Returns a new 20-byte frame for value. Only bytes 13 to 16 depend on the input; two
     * checksums and an end byte close the frame.
     */
    public byte[] buildInstruct(int value) {
        byte[] d = new byte[20];
        d[0] = (byte) 0xAA;//固定帧头(起始符号),固定为0xAA
        d[1] = (byte) 0x03;//固定帧头2,固 定为 0x03
        d[2] = (byte) 0x00;//包序号
        d[3] = (byte) 0x0F;//数据长度=数据长度+病毒码长度+校验和长度
        d[4] = (byte) 0x00;//压缩标识   bit 2 0 1
        d[5] = (byte) 0x12;//帧类型 bit 7-3
        d[6] = (byte) 0x23;//设 备ID
        d[7] = (byte) 0x34;
        d[8] = (byte) 0x45;
        d[9] = (byte) 0x00;//病毒码
        d[10] = (byte) 0x00;
        d[11] = (byte) 0x04;//数据域传输模式
        d[12] = (byte) 0x01;//服务编号
        // d[13..16] 为指令值的小端字节
        switch (value) {
            // Each case stores value little-endian. Any value without a case, such as 3 or 262144,
            // falls to default and leaves bytes 13 to 16 at zero, the same payload as 0.
            case 0:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 1:
                d[13] = (byte) 0x01;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 2:
                d[13] = (byte) 0x02;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 4:
                d[13] = (byte) 0x04;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 8:
                d[13] = (byte) 0x08;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 16:
                d[13] = (byte) 0x10;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 32:
                d[13] = (byte) 0x20;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 64:
                d[13] = (byte) 0x40;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 128:
                d[13] = (byte) 0x80;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 256:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x01;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 512:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x02;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 1024:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x04;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 2048:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x08;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 4096:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x10;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 8192:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x20;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 16384:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x40;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 32768:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x80;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x00;
                break;
            case 65536:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x01;
                d[16] = (byte) 0x00;
                break;
            case 131072:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x02;
                d[16] = (byte) 0x00;
                break;
            case 4194304:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x40;
                d[16] = (byte) 0x00;
                break;
            case 8388608:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x80;
                d[16] = (byte) 0x00;
                break;
            case 16777216:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x01;
                break;
            case 33554432:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x02;
                break;
            case 134217728:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x08;
                break;
            case 1073741824:
                d[13] = (byte) 0x00;
                d[14] = (byte) 0x00;
                d[15] = (byte) 0x00;
                d[16] = (byte) 0x40;
                break;
            default:
                break;
        }
        // The first checksum covers bytes 11 to 16. The sum is taken over signed bytes, but only
        // its low eight bits are kept, so it equals the unsigned sum mod 256. For value 1: 4 + 1 +
        // 1 = 6, and ~6 = -7, stored as 0xF9.
        int a = 0;
        for (int i = 11; i < 17; i++) {
            a += d[i];
        }
        d[17] = (byte) (~a);
        // The second checksum covers bytes 1 to 17, so it must run after byte 17 is set. For value
        // 1 the sum is 3+15+18+35+52+69+4+1+1-7 = 191, and ~191 = -192, whose low byte 0x40 goes
        // into byte 18.
        int b = 0;
        for (int i = 1; i < 18; i++) {
            b += d[i];
        }
        d[18] = (byte) (~b);
        d[19] = (byte) 0x55;//结束符,固定为0x55
        return d;
    }

    /**
     * Plain alias for sendMessage with no extra steps.
     */
    public void singleSend(byte[] bytes) {
        sendMessage(bytes);
    }

    /**
     * Runs the whole setup for a device in this order: register it, set an access key if it has
     * none, fetch a sub key for a version 3 or later device without one, subscribe, then connect.
     * The connect return code picks the follow-up at once, and the connect listener reports the
     * network outcome later.
     */
    public void connectDevice(XDevice xDevice) {
        this.xDevice = xDevice;
        XlinkAgent.getInstance().initDevice(this.xDevice);
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so adding 1 gives a key from 1 to
        // 2147483647 with no overflow. Zero or negative keys count as unset.
        if (this.xDevice.getAccessKey() <= 0) {  // each bed gets its own random key
            XlinkAgent.getInstance().setDeviceAccessKey(this.xDevice, new SecureRandom().nextInt(Integer.MAX_VALUE) + 1, new SetDeviceAccessKeyListener() {
                @Override
                public void onSetLocalDeviceAccessKey(XDevice xDevice, int errorCode, int sequence) {
                    if (errorCode == 0) {
                        Log.d(TAG, "+++++set AccessKey success+++++" + new Gson().toJson(xDevice));
                        X.this.xDevice = xDevice;
                    }
                }
            });
        }
        //获取订阅key
        if (this.xDevice.getVersion() >= 3 && this.xDevice.getSubKey() <= 0) {//V3设备    如果是V2设备，可省略此步骤
            XlinkAgent.getInstance().getDeviceSubscribeKey(this.xDevice, this.xDevice.getAccessKey(), new GetSubscribeKeyListener() {
                @Override
                public void onGetSubscribekey(XDevice xDevice, int status, int sequence) {
                    Log.d(TAG, "+++++getDeviceSubscribeKey+++++" + new Gson().toJson(xDevice));
                    X.this.xDevice = xDevice;
                }
            });
        }
        //判断是不是在线的
        checkOnline(this.xDevice);
        // Subscribes with the sub key the field holds right now. The listener only logs and stores
        // the reported device.
        XlinkAgent.getInstance().subscribeDevice(this.xDevice, this.xDevice.getSubKey(), new SubscribeDeviceListener() {
            @Override
            public void onSubscribeDevice(XDevice xDevice, int errorCode) {
                Log.d(TAG, errorCode + "+++++开始订阅设备+++++" + new Gson().toJson(xDevice));
                X.this.xDevice = xDevice;
            }
        });

        //todo 如何判断当前设备是内网还是云端
        int connectDevice = XlinkAgent.getInstance().connectDevice(this.xDevice, this.xDevice.getAccessKey(), this.xDevice.getSubKey(), new ConnectDeviceListener() {
            @Override
            public void onConnectDevice(XDevice xDevice, int errorCode) {
                switch (errorCode) {
                    case 0:
                        //设备处于内网发现
                        Log.d(TAG, "+++连接设备成功 设备处于内网+++" + new Gson().toJson(xDevice));
                        break;
                    // Only code 1 stores the device and broadcasts subscribe status 0. Code 0 only
                    // logs.
                    case 1:
                        Log.d(TAG, "+++连接设备成功 设备处于云端+++" + new Gson().toJson(xDevice));
                        sp.xDevice().put(new Gson().toJson(xDevice));
                        subscribe = 0;
                        Intent intent = new Intent("com.rondruewifi.subscribe");
                        intent.putExtra("status", subscribe);
                        context.sendBroadcast(intent);
                        //连接设备成功 设备处于云端
                        break;
                    case 110:
                        Log.d(TAG, "+++设备不在线");
                        break;
                    case 200:
                        //连接设备超时了，（设备未应答，或者服务器未应答）
                        Log.d(TAG, "+++连接设备超时了，（设备未应答，或者服务器未应答）");
                        break;
                    case 102:
                        //设备授权码错误
                        Log.d(TAG, "+++设备授权码错误");
                        break;
                    case 104:
                        //连接设备失败，服务器内部错误
                        Log.d(TAG, "+++连接设备失败，服务器内部错误");
                        break;
                    case 13:
                        //设备已经被订阅
                        Log.d(TAG, "+++设备已经被订阅");
                        break;
                    case 111:
                        //连接设备失败，设备未在局域网内，且当前手机只有局域网环境
                        Log.d(TAG, "+++连接设备失败，设备未在局域网内，且当前手机只有局域网环境");
                        break;
                    default:
                        Log.d(TAG, "+++连接设备失败，其他错误码+++" + errorCode);
                        break;
                }
            }
        });
        // A return code of 0 stores the current device JSON, so the next sendMessage targets it,
        // and broadcasts success.
        switch (connectDevice) {
            case 0:
                sp.xDevice().put(new Gson().toJson(this.xDevice));
                context.sendBroadcast(new Intent("com.rondruewifi.connectsuccess"));
                break;
            case -4:
                Log.d(TAG, "+++连接设备失败，手机未连接服务器");
                startXLinkService();
                break;
            // Only re-registers the device; no new connect is attempted.
            case -6:
                Log.d(TAG, "+++未找到设备");
                XlinkAgent.getInstance().initDevice(this.xDevice);
                break;
            case -7:
                Log.d(TAG, "+++重复调用");
                break;
            case -9:
                Log.d(TAG, "+++无效的设备ID，请先联网激活设备");
                break;
            case -10:
                Log.d(TAG, "+++当前网络不可用,无法连接设备");
                break;
            default:
                // Positive codes other than those above are ignored.
                if (connectDevice < 0) {
                    Log.d(TAG, "+++连接设备失败");
                }
                break;
        }
        // Sent after every return code, carrying the subscribe field as it stands at this point.
        // It is -1 unless a connect callback with code 1 has already run in this instance.
        Intent intent = new Intent("com.rondruewifi.subscribe");
        intent.putExtra("status", subscribe);
        context.sendBroadcast(intent);
    }

    /**
     * Same key setup as connectDevice, then subscribes without connecting. The listener stores the
     * device only on code 0, but broadcasts its code every time.
     */
    public void subscribe(XDevice device) {
        this.xDevice = device;
        XlinkAgent.getInstance().initDevice(this.xDevice);
        // Same key range as in connectDevice: 1 to 2147483647.
        if (this.xDevice.getAccessKey() <= 0) {  // each bed gets its own random key
            XlinkAgent.getInstance().setDeviceAccessKey(this.xDevice, new SecureRandom().nextInt(Integer.MAX_VALUE) + 1, new SetDeviceAccessKeyListener() {
                @Override
                public void onSetLocalDeviceAccessKey(XDevice xDevice, int errorCode, int sequence) {
                    if (errorCode == 0) {
                        Log.d(TAG, "+++++set AccessKey success+++++" + new Gson().toJson(xDevice));
                        X.this.xDevice = xDevice;
                    }
                }
            });
        }
        //获取订阅key
        if (this.xDevice.getVersion() >= 3 && this.xDevice.getSubKey() <= 0) {//V3设备    如果是V2设备，可省略此步骤
            XlinkAgent.getInstance().getDeviceSubscribeKey(this.xDevice, this.xDevice.getAccessKey(), new GetSubscribeKeyListener() {
                @Override
                public void onGetSubscribekey(XDevice xDevice, int status, int sequence) {
                    Log.d(TAG, "+++++getDeviceSubscribeKey+++++" + new Gson().toJson(xDevice));
                    X.this.xDevice = xDevice;
                }
            });
        }
        //判断是不是在线的
        checkOnline(this.xDevice);
        //订阅设备
        int suc = XlinkAgent.getInstance().subscribeDevice(this.xDevice, this.xDevice.getSubKey(), new SubscribeDeviceListener() {
            @Override
            public void onSubscribeDevice(XDevice xDevice, int errorCode) {
                Log.d(TAG, errorCode + "+++++开始订阅设备2+++++" + new Gson().toJson(xDevice));
                if (errorCode == 0) {
                    X.this.xDevice = xDevice;
                    sp.xDevice().put(new Gson().toJson(X.this.xDevice));
                }
                Intent intent = new Intent("com.rondruewifi.subscribe");
                intent.putExtra("status", errorCode);
                context.sendBroadcast(intent);
            }
        });
        // A nonzero return code broadcasts status -1 at once. Only -4 also restarts the SDK, and
        // the subscription is not retried.
        if (suc != 0) {
            Intent intent = new Intent("com.rondruewifi.subscribe");
            intent.putExtra("status", -1);
            context.sendBroadcast(intent);
            switch (suc) {
                case -4:
                    //手机未连接服务器
                    startXLinkService();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Queues four sends of the value-0 frame at 200, 400, 800 and 1000 ms, each building a fresh
     * frame. new Handler() binds to the calling thread's Looper, so the calling thread must have
     * one, such as the main thread.
     */
    public void zeroSend() {
        new Handler().postDelayed(() -> sendMessage(buildInstruct(0)), 200);
        new Handler().postDelayed(() -> sendMessage(buildInstruct(0)), 400);
        new Handler().postDelayed(() -> sendMessage(buildInstruct(0)), 800);
        new Handler().postDelayed(() -> sendMessage(buildInstruct(0)), 1000);
    }

    public void circularlySend(byte[] buildInstruct) {
        // Cancels any running timer first, so at most one repeat loop runs.
        stopSend();
        timer = new Timer();
        Log.d(TAG, "circularlySend");
        // The first send happens at once and then every 500 ms on the Timer's own thread. The same
        // array is reused on each run until stopSend.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessage(buildInstruct);
            }
        }, 0, 500);
    }

    /**
     * Calling it with no timer, or again after a cancel, does nothing. The null assignment lets
     * circularlySend start a fresh Timer later.
     */
    public void stopSend() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 检测设备当前是否在线
     */
    public boolean checkOnline(XDevice device) {
        // Any nonzero probe code, positive or negative, yields false.
        int errorCode = XlinkAgent.getInstance().sendProbe(device);
        //errorCode返回0的时候说明设备在线
        return errorCode == 0;
    }
}
