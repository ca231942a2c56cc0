// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the dialog
// builder, an AlertDialog.Builder (a) around a colour wheel (c_4) that opens on the first of its
// colours (p).
package c.b.a.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class c_2 {

    public AlertDialog.Builder a;
    public Integer[] p = new Integer[1];
    public c.b.a.c_2 c_4;

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        c_4 = new c.b.a.c_2(context);
    }

    /** The dialog showing the wheel, with the first colour selected. */
    public AlertDialog a() {
        c_4.selectedColor = p[0];
        a.setView(c_4);
        return a.create();
    }
}
