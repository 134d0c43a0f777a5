// Stand-in for Baidu's share link result, only a listener parameter (MKSearch never finds one).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
