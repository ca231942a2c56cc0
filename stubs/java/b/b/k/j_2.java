// Stand-in for the colour-picker library (not served), reached under its caller's name: the
// factory of the wheel's renderer for a wheel type.
package b.b.k;

import c.b.a.c_2;

public class j_2 {

    public static class i_2 {

        public static c.b.a.l.c_2 p0(c_2.b_2 type) {
            return new c.b.a.l.c_2();
        }
    }
}
