// Stand-in for Baidu's transit route result, only a listener parameter (MKSearch never finds one).
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
