// Stand-in for the maker's library.
package ixririo.plugins.commons.commands.reflective;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Cmd {

	boolean requirePlayer();
	boolean requireOp();
	String usage();
	String desc();

}
