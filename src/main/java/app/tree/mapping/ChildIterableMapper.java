/*
 * Stateless mapper that casts its argument to t0_2 and returns its children from TreeFunctions;
 * INSTANCE is shared.
 */
package app.tree.mapping;

import V7.t0_2;

class ChildIterableMapper implements W8.b_2.c_2 {

	public static final ChildIterableMapper INSTANCE = new ChildIterableMapper();


	public ChildIterableMapper() {
	}


	@Override
	public Iterable a(Object acc) {
		return TreeFunctions.children((t0_2) acc);
	}

}
