/*
 * Immutable description of one on-screen keyboard key (label, float weight and KeyboardKeyType),
 * with equals and hashCode over all three fields.
 */
package app.livetv.handlers;

import kotlin.jvm.internal.Intrinsics;

public final class KeySpec {
    public final String label;
    public final float weight;
    public final KeyboardKeyType type;

    public KeySpec(String argument, float value, KeyboardKeyType keyType) {
        super();
        Intrinsics.checkNotNullParameter(argument, "label");

        this.label = argument;
        this.weight = value;
        this.type = keyType;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof KeySpec)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.label, ((KeySpec)other).label)) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode.
        if(Float.compare(this.weight, ((KeySpec)other).weight) != 0) {
            return false;
        }

        return this.type == ((KeySpec)other).type;
    }

    @Override
    public int hashCode() {
        int accumulator = Float.hashCode(this.weight);

        // Computes (weightHash + labelHash * 31) * 31 + typeHash; type is dereferenced, so a
        // KeySpec must have a non-null type to be hashed.
        return this.type.hashCode() + (accumulator + this.label.hashCode() * 0x1F) * 0x1F;
    }

    @Override
    public String toString() {
        return "KeySpec(label=" + this.label + ", weight=" + this.weight + ", type=" + this.type + ")";
    }
}
