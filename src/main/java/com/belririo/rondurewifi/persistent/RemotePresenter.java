/*
 * Maps touch events on remote-control buttons to instructions passed to x. Each touch handler
 * first calls isOk to vibrate once per press, sends its command on ACTION_DOWN, and calls sendZero
 * on ACTION_UP or ACTION_CANCEL. Handlers whose command goes through circularlySend also call
 * stopSend before sendZero. Every command send is skipped when no device is stored, and the view
 * is told through showNoDevice. sp, x and the view from setiRemoteView must all be set before any
 * handler runs.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belririo.rondurewifi.activity.iview.IRemoteView;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.VibratorUtils;
import com.belririo.rondurewifi.utils.X;

public class RemotePresenter {
    SPUtils_ sp;
    Context context;
    private IRemoteView iRemoteView;
    /**
     * Stays true from the first vibration of a press until sendZero clears it on release, so
     * repeated events within one press do not vibrate again.
     */
    private boolean isPressed = false;
    /**
     * Dereferenced without a null check by every send method, including sendZero and stopSend.
     */
    X x;

    public void sendHeadMassage() {
        // hasNoDevice runs before buildInstruct, so when no device is saved nothing is built or
        // sent.
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x0800));
    }

    public void sendFootMassage() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x0400));
    }

    public void sendWaistMassage() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x400000));
    }

    public void sendLevelMassage() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x0100));
    }

    public void sendAntiSnore() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x8000));
    }

    public void sendPositionOne() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x4000));
    }

    public void sendMusic() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x10000));
    }

    public void sendPositionTwo() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x2000));
    }

    public void sendPositionThree() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x4000));
    }

    private void sendExtMemory1() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x40000000));
    }

    public void sendTv() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x4000));
    }

    public void sendZerog() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x1000));
    }

    public void sendFlat() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x8000000));
    }

    public void sendTiltUp() {
        if (hasNoDevice()) return;
        // The hold-to-move commands use circularlySend, and their touch handlers call stopSend on
        // release; all other commands use singleSend and only need sendZero.
        x.circularlySend(x.buildInstruct(0x10));
    }

    public void sendTiltDown() {
        if (hasNoDevice()) return;
        x.circularlySend(x.buildInstruct(0x20));
    }

    public void sendHeadUp() {
        if (hasNoDevice()) return;
        x.circularlySend(x.buildInstruct(0x01));
    }

    public void sendHeadDown() {
        if (hasNoDevice()) return;
        x.circularlySend(x.buildInstruct(0x02));
    }

    public void sendFootUp() {
        if (hasNoDevice()) return;
        x.circularlySend(x.buildInstruct(0x04));
    }

    public void sendFootDown() {
        if (hasNoDevice()) return;
        x.circularlySend(x.buildInstruct(0x08));
    }

    /**
     * Has no device check, so a release always reaches zeroSend and clears isPressed, even when no
     * device is stored.
     */
    public void sendZero() {
        x.zeroSend();
        isPressed = false;
    }

    public void stopSend() {
        x.stopSend();
    }

    public void sendMassageOff() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x2000000));
    }

    public void sendMassageALL() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x0100));
    }

    public void sendUbb() {
        if (hasNoDevice()) return;
        x.singleSend(x.buildInstruct(0x20000));
    }

    /**
     * Called at the start of every touch event. Example press: ACTION_DOWN vibrates and sets
     * isPressed; later move events find isPressed true and stay silent; ACTION_UP also finds it
     * true, then sendZero resets it for the next press. It runs before the device check, so the
     * vibration happens even when hasNoDevice blocks the command.
     */
    private void isOk() {
        // 如果打开了震动的话,按下震动
        if (sp.isVibrator().get() && !isPressed) {
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    /**
     * An empty stored device string counts as no device; any other value, valid or not, lets the
     * command through.
     */
    private boolean hasNoDevice() {
        // 如果设备为空
        if (sp.xDevice().get().equals("")) {
            iRemoteView.showNoDevice();
            return true;
        }
        return false;
    }

    public void massageHead(View view, MotionEvent event) {
        isOk();
        // Only ACTION_DOWN sends; other actions such as ACTION_MOVE match neither branch and do
        // nothing beyond isOk. The handlers below follow the same pattern, each with its own send
        // method.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadMassage();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void massageFoot(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootMassage();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void waist(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendWaistMassage();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void massageOff(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageOff();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void massageAll(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageALL();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void positionOne(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMusic();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void positionTwo(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPositionTwo();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void positionThree(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPositionThree();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void zerog(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendZerog();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void tv(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendTv();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void ubb(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendUbb();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void flat(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFlat();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void headUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadUp();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // stopSend is called before sendZero, so x.stopSend always precedes x.zeroSend for the
            // hold-to-move controls.
            stopSend();
            sendZero();
        }
    }

    public void headDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadDown();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void footUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootUp();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void footDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootDown();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void massageLevel(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendLevelMassage();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void antiSnore(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendAntiSnore();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void tiltUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendTiltUp();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void tiltDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendTiltDown();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    /**
     * Calls the private sendExtMemory1, the only send method that is not public.
     */
    public void ExtMemory1(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendExtMemory1();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    /**
     * Must be called before any touch handler, because hasNoDevice calls showNoDevice on this
     * view.
     */
    public void setiRemoteView(IRemoteView iRemoteView) {
        this.iRemoteView = iRemoteView;
    }
}
