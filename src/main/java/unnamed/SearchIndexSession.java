/*
 * Minimal handle whose single operation, close(), ends a search session; SearchIndexer implements
 * it.
 */
package unnamed;

/**
 * 打开着的本地聊天记录搜索（见 SearchIndexer），用完后 close()。
 */
public interface SearchIndexSession {
    void close();
}
