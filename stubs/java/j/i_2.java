// Stand-in for the rate-dialog helper library (not served), under the names its callers use: the
// state of the one rate dialog (its settings, views and the host) that its listeners act on.
package j;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class i_2 {
    /** The one instance. */
    public static i_2 r;
    /** The dialog last built. */
    public static Dialog s;

    /** The message, "not now" and "never" texts. */
    public TextView a;
    public TextView b;
    public TextView c_4;
    public RatingBar e;
    public ImageView f;
    public RelativeLayout g;
    /** Background colour, icon, "not now" text colour, message colour and "not now" background. */
    public int h;
    public int j;
    public int l;
    public int m;
    public int n;
    /** How many openings show the dialog. */
    public int i;
    public String k;
    /** The host whose package is rated, and the activity that opens the store. */
    public Context p;
    public Activity q;
}
