/*
 * Stores login, first-open, configuration and "enter" data in four private SharedPreferences
 * files, one per constant name. Login values can also be whole Serializable objects, stored as
 * Base64 text of Java serialization and read back the same way. Several method pairs write and
 * read the login file identically, so a key saved by one is readable by the others. Every write
 * commits synchronously, and clearing the login file removes all login keys and objects at once.
 */
package com.zalvivex.hebei.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PreferenceHelper {
    /**
     * 保存在手机里面的文件名
     */
    // 用户登录共享参数
    public static final String INTENT_IS_LOGGED = "islogin";
    // 是否首次打开标志文件
    public static final String INTENT_IS_FIRST_OPEN = "isfirstopen";
    // 配置信息共享参数
    public static final String INTENT_IS_CONFIG = "isconfig";
    /**
     * Names the fourth preferences file, which only saveEnterValue and getEnterValue use.
     */
    public static final String INTENT_IS_ENTER_RELEATIVE = "isenter";

    /**
     * commit writes on the calling thread and returns a success flag, and every writer in this
     * class discards that flag.
     */
    public void saveLoginValue(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Returns an empty string, not null, when the key was never saved, so callers compare against
     * "".
     */
    public String getLoginValue(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
    /**
     * 保存对象
     */
    public void saveLoginObject(Context context, String key, Object obj) {
        SharedPreferences sp = context.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        // A null or non-Serializable obj fails this instanceof test and throws
        // IllegalArgumentException without writing anything.
        if (obj instanceof Serializable) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj); // 将当前对象写入ObjectOutputStream对应的baos中
                // Base64.DEFAULT keeps padding and inserts line breaks. A field that cannot be
                // serialised makes writeObject throw an IOException, which is rewrapped below.
                String objBase64 = new String(Base64
                        .encode(baos.toByteArray(), Base64.DEFAULT));
                sp.edit().putString(key, objBase64).commit();
            } catch (IOException e) {
                throw new IllegalArgumentException("the obj could not be serialized", e);
            }
        } else {
            throw new IllegalArgumentException(
                    "the obj must implement Serializble");
        }
    }
    /**
     * 获取对象
     */
    public Object getLoginObject(Context context, String key) {
        SharedPreferences sf = context.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        // Returns null both for a missing key and for any decoding or deserialisation error, which
        // is only printed, so null cannot tell absence from corruption; callers must cast the
        // result.
        Object obj = null;
        try {
            String objBase64 = sf.getString(key, "");
            if (objBase64.equals("")) {
                return null;
            }

            byte[] base64 = Base64.decode(objBase64.getBytes(), Base64.NO_PADDING);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * This flag lives in its own file, so clearLogin does not reset it.
     */
    public void setWelcomeState(Context ctx, boolean flag) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_FIRST_OPEN, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("welcome_state", flag).commit();
    }

    /**
     * Defaults to true when the flag was never written, so a fresh install reports the welcome
     * state until setWelcomeState(false) is called.
     */
    public boolean isWelcomeState(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_FIRST_OPEN, Context.MODE_PRIVATE);
        boolean result = sharedPreferences.getBoolean("welcome_state", true);
        return result;
    }

    public  void storeLoginValue(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String readLoginValue(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Delegates to clearLogin and returns true unconditionally, since commit's result is never
     * checked.
     */
    public Boolean logout(Context ctx) {
        clearLogin(ctx);
        return true;
    }

    /**
     * Logged in means the username, phone and password keys all hold non-empty strings; any one
     * missing makes the result false.
     */
    public Boolean isLoggedIn(Context ctx) {

        SharedPreferences sharedPreferences = ctx.getSharedPreferences(INTENT_IS_LOGGED,
                Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("username", "");
        String phone = sharedPreferences.getString("phone", "");
        String password = sharedPreferences.getString("password", "");

        return !username.equals("") && !phone.equals("") && !password.equals("");
    }

    public void writeLoginValue(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                INTENT_IS_LOGGED, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String fetchLoginValue(Context ctx, String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                INTENT_IS_LOGGED, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * 清空登录共享参数
     */
    public void clearLogin(Context ctx) {
        // Empties only the login file; the configuration, first-open and enter files keep their
        // values.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                INTENT_IS_LOGGED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * 保存配置数据信息
     */
    public void saveConfigValue(Context context, String key, String value) {
        // Config values live apart from login data, so logging out leaves them in place.
        SharedPreferences sharedPreferences = context.getSharedPreferences(INTENT_IS_CONFIG,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getConfigValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(INTENT_IS_CONFIG,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Works like the config pair, but stores strings in the enter file.
     */
    public void saveEnterValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(INTENT_IS_ENTER_RELEATIVE,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getEnterValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(INTENT_IS_ENTER_RELEATIVE,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}
