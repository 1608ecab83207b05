// Stand-in for the Baidu map SDK's SearchResult: the base of a search's result, holding its error
// code (NO_ERROR when something was found).
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
