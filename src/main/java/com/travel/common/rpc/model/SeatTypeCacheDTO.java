/*
 * Pairs the shared request fields with a separate cache version string.
 */
package com.travel.common.rpc.model;

public class SeatTypeCacheDTO {
    public BaseDTO baseDTO;
    /**
     * Distinct from baseDTO.version_no; the two are set independently.
     */
    public String version_no;//缓存信息的版本值，时间格式为“yyyyMMddHHmmss”
}
