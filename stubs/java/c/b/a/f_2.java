// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the
// listener told of each colour picked on the wheel.
package c.b.a;

public interface f_2 {

    void a(int color);
}
