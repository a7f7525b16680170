// Stand-in for the maker's library.
package ixririo.plugins.commons;

import lombok.SneakyThrows;

public class Utils {

	@SneakyThrows
	public static void sleep(long millis) {
		Thread.sleep(millis);
	}

}
