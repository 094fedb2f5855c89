/*
 * A SegmentBase node whose label is cachedLabel when that is set, and otherwise its name formatted
 * by the owner's LabelFormatter; kind always reports 0.
 */
package unnamed;

public final class NamedNode extends SegmentBase {

  public String cachedLabel;

  @Override
  public final String getLabel() {
    String result = cachedLabel;
    return result != null ? result : ((LabelFormatter) owner.formatter).format(name);
  }

  @Override
  public final int kind() {
    return 0;
  }

  public NamedNode(SegmentBase parent, String name, int id) {
    super(parent, name, id);
  }
}
