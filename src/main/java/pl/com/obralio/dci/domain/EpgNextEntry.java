/*
 * Mutable holder that pairs one Epg with one Content. The no-arg constructor leaves both fields
 * unset, so callers fill them through the setters or the public fields before reading them.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.NotNull;

public final class EpgNextEntry {
    public Epg epg;
    public Content content;
    
    public EpgNextEntry() {
        super();
    }
    
    @NotNull
    public final Epg getEpg() {
        return epg;
    }
    
    public final void setEpg(@NotNull Epg epg) {
        this.epg = epg;
    }
    
    @NotNull
    public final Content getContent() {
        return content;
    }
    
    public final void setContent(@NotNull Content content) {
        this.content = content;
    }
}
