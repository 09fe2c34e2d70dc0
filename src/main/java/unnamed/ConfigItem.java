package unnamed;

/**
 * Defaults are off with an empty value until the item is configured.
 */
public class ConfigItem {
    public boolean enabled = false;//开关状态 true/false
    public String value = "";   //扩展的改配置项的有效值
}
