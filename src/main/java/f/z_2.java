/*
 * Holds an int mode and an owner object, both fixed when created.
 */
package f;

public final class z_2 {
    public final int mode;
    public final Object owner;

    public z_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
