package pl.com.obralio.dci.domain;

public final class EpgNextEntry {
    public pl.com.obralio.dci.domain.Epg epg;
    public pl.com.obralio.dci.domain.Content content;
    
    public EpgNextEntry() {
        super();
    }
    
    /**
     * Both fields are null after the no-arg constructor, so these NotNull getters return null
     * until the setters or direct field writes fill them.
     */
    @org.jetbrains.annotations.NotNull()
    public final pl.com.obralio.dci.domain.Epg getEpg() {
        return epg;
    }
    
    public final void setEpg(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.Epg epg) {
        this.epg = epg;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final pl.com.obralio.dci.domain.Content getContent() {
        return content;
    }
    
    public final void setContent(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.Content content) {
        this.content = content;
    }
}
