/*
 * BaseRequest subtype adding a title field with a getter and a setter.
 */
package unnamed;

public class TitledRequest extends BaseRequest {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
