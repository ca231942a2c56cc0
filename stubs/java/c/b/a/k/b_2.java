// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the
// positive button's listener, handing the wheel's colour on to a colour click listener.
package c.b.a.k;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {

    public c_2 builder;
    public a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c_4.selectedColor;
        builder.p[0] = color;
        listener.a(dialog, color, builder.p);
    }
}
