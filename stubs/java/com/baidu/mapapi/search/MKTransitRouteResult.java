// Stand-in for the Baidu map SDK's MKTransitRouteResult. The search stand-in finds nothing, so none is ever filled.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
