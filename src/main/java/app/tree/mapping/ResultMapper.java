/*
 * Stateless function that casts its argument to m_2 and returns TreeFunctions.result; INSTANCE is
 * shared.
 */
package app.tree.mapping;

import E7.l_2;
import V7.m_2;

class ResultMapper implements l_2 {

	public static final ResultMapper INSTANCE = new ResultMapper();


	public ResultMapper() {
	}


	@Override
	public Object m(Object t) {
		return TreeFunctions.result((m_2) t);
	}

}
