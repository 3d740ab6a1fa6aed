package shape;

// A straight edge.
public class EdgeTreatment {
}
