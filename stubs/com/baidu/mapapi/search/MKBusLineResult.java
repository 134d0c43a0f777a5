// Stand-in for Baidu's bus line result, only a listener parameter (MKSearch never finds one).
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
