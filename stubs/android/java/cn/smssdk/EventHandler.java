/*
 * Stand-in for Mob's SMSSDK (cn.smssdk): an SMS verification service that cannot be had here and that
 * no registry serves. Screens subclass it and override afterEvent (RegisterActivity, FindPwdActivity...).
 */
package cn.smssdk;

public class EventHandler {
    /** Called on the main looper; data is the result, or a Throwable when result is SMSSDK.RESULT_ERROR. */
    public void afterEvent(int event, int result, Object data) {
    }
}
