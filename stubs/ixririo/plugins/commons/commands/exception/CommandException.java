// Stand-in for the maker's library.
package ixririo.plugins.commons.commands.exception;

import lombok.experimental.StandardException;

@StandardException
public class CommandException extends RuntimeException {
}
