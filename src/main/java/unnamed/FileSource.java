/*
 * Exposes the local source file behind an object; never null.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileSource {
	/**
	 * 获取源文件
	 */
	@NonNull
	public File getFile();
}
