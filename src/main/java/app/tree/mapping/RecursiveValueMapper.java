/*
 * Function that casts its argument to V7.b_2 and returns TreeFunctions.recursiveValue under the
 * stored recursive flag.
 */
package app.tree.mapping;

import E7.l_2;

class RecursiveValueMapper implements l_2 {

	private final boolean recursive;


	public RecursiveValueMapper(boolean recursive) {
		super();

		this.recursive = recursive;
	}


	@Override
	public Object m(Object t) {
		return TreeFunctions.recursiveValue(this.recursive, (V7.b_2) t);
	}

}
