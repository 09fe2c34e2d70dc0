/*
 * Abstract base for encrypted string storage. Subclasses supply the key, an availability check and
 * the raw write. load passes getStorageKey() to CryptoUtils.decrypt and parses the result into a
 * StorageValue. save serializes a StorageValue with toString and writes its encrypted form.
 */
package unnamed;

import android.content.Context;

/**
 * 读取加密数据，操作之前传递一个context。
 */
public abstract class SecureStorage {
    public Context context = null;

    public SecureStorage(final Context context) {
        this.context = context;
    }

    /**
     * 返回存储key。
     *
     * @return 存储key
     */
    public abstract String getStorageKey();

    /**
     * 判断存储service是否可用。
     *
     * @return true 可用
     */
    public abstract boolean isAvailable();

    /**
     * 将存储值写入存储。
     *
     * @param val 存储值
     */
    public abstract void writeToStorage( final String val );

    /**
     * 加载并解密缓存数据。
     *
     * @return 存储内容
     */
    public final StorageValue load() {
        String val = null;
        // Returns null when storage is unavailable or decryption yields null.
        if ( isAvailable() ) {
            val = CryptoUtils.decrypt(getStorageKey());
        }
        if ( null != val ) {
            return StorageValue.parse( val );
        }
        else {
            return null;
        }
    }

    /**
     * 将内容转换成为字符串类型，并加密存储。
     * 
     * @param values 将要被存储或更新的内容
     */
    public final void save( final StorageValue values ) {
        // A null value is ignored, and nothing is written while isAvailable() is false.
        if ( values == null ) {
            return;
        }

        String val = values.toString();
        if ( isAvailable() ) {
            writeToStorage(CryptoUtils.encrypt(val));
        }
    }

}
