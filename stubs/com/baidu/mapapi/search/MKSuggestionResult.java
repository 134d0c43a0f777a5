// Stand-in for Baidu's suggestion result, only a listener parameter (MKSearch never finds one).
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
