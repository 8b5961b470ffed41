/*
 * Stand-in for an unnamed SDK's init: base/MyApplication calls com.b.a.a_2.a(this) once at start,
 * and the library behind that shrunk name could not be told from the code. It does nothing.
 */
package com.b.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
