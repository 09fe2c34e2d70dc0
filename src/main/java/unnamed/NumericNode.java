/*
 * Stores an integer under a reference name. getValue widens it to double, and describe appends it
 * after the parent's text: subject "x" and value 5 give "[" + super.toString() + "x'5']".
 */
package unnamed;

public abstract class NumericNode extends NamedReference {

    public final int value;

    public NumericNode(String referenceName, int value) {
        super(referenceName);
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public String describe(String subject) {
        return new StringBuffer().append("[").append(super.toString())
                .append(subject).append("'").append(value).append("']").toString();
    }
}
