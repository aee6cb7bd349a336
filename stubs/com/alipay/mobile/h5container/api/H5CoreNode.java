// Stand-in for mPaaS Nebula's H5CoreNode: a node of the H5 container (page, session, service) that
// plug-ins are initialised with and that H5Event.getTarget() names. H5Page implements it.
package com.alipay.mobile.h5container.api;

public interface H5CoreNode {
}
