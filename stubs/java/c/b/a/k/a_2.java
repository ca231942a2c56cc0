// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the
// listener told of the colour when the dialog's positive button is pressed.
package c.b.a.k;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
