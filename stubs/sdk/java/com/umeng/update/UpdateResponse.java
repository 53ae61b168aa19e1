package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update): the details of a newer
 * version. The stand-in agent never finds one, so it never hands one out.
 */
public class UpdateResponse {
}
