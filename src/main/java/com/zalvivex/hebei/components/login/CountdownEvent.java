/*
 * Carries one int countdown value, which RegistFragment posts as a sticky EventBus event.
 */
package com.zalvivex.hebei.components.login;

/**
 * 获取验证码跳转时间倒计时
 */
public class CountdownEvent {
    int countdown;

    public CountdownEvent(int countdown) {
        this.countdown = countdown;
    }

    public int getCountdown() {
        return countdown;
    }
}
