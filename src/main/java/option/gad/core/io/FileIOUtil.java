/*
 * Opens a file as an input stream and closes any Closeable quietly, so a caller can pair
 * openInReadingMode with close in a finally block without a second exception escaping.
 */
package option.gad.core.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ファイル入出力の関数群です。
 */
public class FileIOUtil {
	private static final Log log = LogFactory.getLog(FileIOUtil.class);

	//生成を禁止
	protected FileIOUtil() {
	}

	/**
	 * ファイルを読み込み用に開く。
	 *
	 * @param pFile ファイル
	 * @return ファイルの入力ストリーム
	 * @throws FileNotFoundException ファイルが無い、または読めない場合
	 */
	public static InputStream openInReadingMode(File pFile) throws FileNotFoundException {
		return new FileInputStream(pFile);
	}

	/**
	 * 閉じる。null の場合は何もせず、閉じる際の例外は記録のみ行う。
	 *
	 * @param pCloseable 閉じる対象
	 */
	public static void close(Closeable pCloseable) {
		// Lets close be called on a stream that was never opened.
		if (pCloseable == null) {
			return;
		}
		try {
			pCloseable.close();
		} catch (IOException e) {
			// The IOException is swallowed after being logged at info level with an empty message.
			log.info("", e);
		}
	}
}
