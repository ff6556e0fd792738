/*
 * Builds the store builder for the account database by registering six entity tables: diaries,
 * emojis, emoji packs, AI conversations, AI messages and AI memories.
 */
package emmo.diary.app.entity.db;

import app.db.schema.AIConversationTable;
import app.db.schema.AIMemoryTable;
import app.db.schema.AIMessageTable;
import app.db.schema.DiaryTable;
import app.db.schema.EmjPackTable;
import app.db.schema.EmjTable;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builder of the account store: every entity of this package, described by its table in
 * app.db.schema.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(new ModelBuilder().build());
        builder.entity(DiaryTable.instance);
        builder.entity(EmjTable.instance);
        builder.entity(EmjPackTable.instance);
        builder.entity(AIConversationTable.instance);
        builder.entity(AIMessageTable.instance);
        builder.entity(AIMemoryTable.instance);
        // The builder goes back unbuilt, so the caller can set its options before it calls
        // build().
        return builder;
    }
}
