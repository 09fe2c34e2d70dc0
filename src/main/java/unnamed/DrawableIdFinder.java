/*
 * Reads a drawable id by reflection from the R$drawable class of packageName. setPackageName must
 * be called first.
 */
package unnamed;

/**
 * 按名称取得应用drawable资源的id（读取指定包的R.drawable类）。
 */
public class DrawableIdFinder {

    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** @return 资源id；找不到时抛出异常 */
    public int findId(String drawableName) throws Exception {
        Class<?> drawable = Class.forName(packageName + ".R$drawable");
        // The fields are static, so null serves as the instance.
        return drawable.getField(drawableName).getInt(null);
    }
}
