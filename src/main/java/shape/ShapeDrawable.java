/*
 * Starts with every array slot null and all eight bits clear; the BitSet size and the two arrays
 * add up to four corners plus four edges.
 */
package shape;

import java.util.BitSet;

// The drawable side of an outline: the shadow operations of its 4 corners and 4 edges.
public class ShapeDrawable {
    public final BitSet incompatibleShadowOps = new BitSet(8);
    public final ShadowOperation[] cornerShadowOps = new ShadowOperation[4];
    public final ShadowOperation[] edgeShadowOps = new ShadowOperation[4];
}
