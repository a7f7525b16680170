// Stand-in for the maker's library.
package ixririo.commons.pairs;

import lombok.Value;

@Value
public class Pair<A, B> {

	A first;
	B second;

}
