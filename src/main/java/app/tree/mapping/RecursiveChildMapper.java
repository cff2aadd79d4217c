/*
 * Mapper that casts each element to V7.b_2 and delegates to TreeFunctions.recursiveChildren with
 * its stored recursive flag.
 */
package app.tree.mapping;

class RecursiveChildMapper implements W8.b_2.c_2 {

	private final boolean recursive;


	public RecursiveChildMapper(boolean recursive) {
		super();

		this.recursive = recursive;
	}


	@Override
	public Iterable a(Object element) {
		return TreeFunctions.recursiveChildren(this.recursive, (V7.b_2) element);
	}

}
