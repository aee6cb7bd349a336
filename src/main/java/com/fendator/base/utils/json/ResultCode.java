package com.fendator.base.utils.json;

/**
 * Codes the app's servers put in the "code" field of a {@link ResultObject}.
 */
public class ResultCode {
    public static final int SUCCESS = 0;
}
