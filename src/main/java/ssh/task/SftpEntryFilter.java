/*
 * Collects SFTP listing entries into a caller-supplied list, keeping those the hutool Filter
 * accepts, or every entry when the filter is null.
 */
package ssh.task;

import cn.hutool.core.lang.Filter;

import com.jcraft.jsch.ChannelSftp;

import java.util.List;

public final class SftpEntryFilter implements ChannelSftp.LsEntrySelector {
    public final Filter filter;

    public final List entries;

    public SftpEntryFilter(Filter filter, List list) {
        this.filter = filter;
        this.entries = list;
    }

    @Override
    public int select(ChannelSftp.LsEntry entry) {
        if (filter == null || filter.accept(entry)) {
            entries.add(entry);
        }
        // CONTINUE keeps the listing going through every entry instead of stopping early.
        return CONTINUE;
    }
}
