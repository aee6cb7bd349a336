/*
 * Pairs one Channel with its Content list, both fixed by the constructor.
 */
package com.torsanix.bean;

import java.util.List;

public class IndexCache{
    private Channel channel;

    public IndexCache(Channel channel, List<Content> contentList) {
        this.channel = channel;
        // Keeps the caller's list reference, so later edits to that list show here.
        this.contentList = contentList;
    }

    private List<Content> contentList;

    public Channel getChannel() {
        return channel;
    }

    public List<Content> getContentList() {
        return contentList;
    }
}
