/*
 * Builds the store's schema and a BoxStoreBuilder for the Diary and Emj entities. getModel feeds a
 * ModelBuilder the highest entity, index and relation ids, then each entity's id and properties,
 * and serialises the result; builder passes those bytes along with the Diary_ and Emj_
 * descriptors. Every id and name here has to agree with the Property definitions in the entity
 * descriptor classes that the cursors read.
 */
package emmo.diary.app.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    /**
     * Returns an unbuilt BoxStoreBuilder; callers add their own settings and call build on it.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Diary_.__INSTANCE);
        builder.entity(Emj_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each call pairs an id with a UID: entity 2 is Emj, index 3 is the uuid index on Diary
        // with the same UID, and relations stay at 0 since neither entity declares one.
        modelBuilder.lastEntityId(2, 3520317017623694537L);
        modelBuilder.lastIndexId(3, 2237961493745141511L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityDiary(modelBuilder);
        buildEntityEmj(modelBuilder);
        return modelBuilder.build();
    }

    @SuppressWarnings("all")
    private static void buildEntityDiary(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Diary");
        // lastPropertyId is 35, the id of sticker and the highest in use; Diary's property ids are
        // not contiguous.
        entityBuilder.id(1, 2164146631477061103L).lastPropertyId(35, 7386060004453798118L);
        entityBuilder.property("id", PropertyType.Long).id(1, 234804056323488212L).flags(PropertyFlags.ID);
        entityBuilder.property("date", PropertyType.Long).id(11, 1397056157446575885L);
        entityBuilder.property("yearMonth", PropertyType.String).id(21, 498741458641251275L);
        // The stored name is create_date, and secondaryName ties it to the createDate field, the
        // same pairing Diary_ makes with its stored-name argument.
        entityBuilder.property("create_date", PropertyType.Long).secondaryName("createDate").id(5, 92834453304430466L);
        entityBuilder.property("update_date", PropertyType.Long).secondaryName("updateDate").id(6, 5497686359904675255L);
        entityBuilder.property("emjPath", PropertyType.String).id(28, 5297432089031935134L);
        entityBuilder.property("emjType", PropertyType.Int).id(29, 5934261967064034297L);
        entityBuilder.property("emjRate", PropertyType.Int).id(30, 4622981946631993042L);
        entityBuilder.property("title", PropertyType.String).id(7, 3174919185601043978L);
        entityBuilder.property("title_bg_pos", PropertyType.Int).secondaryName("titleBgPos").id(8, 257859890672591087L);
        entityBuilder.property("content", PropertyType.String).id(18, 7415348545432742327L);
        entityBuilder.property("foregroundAttr", PropertyType.String).id(14, 7047373584106636841L);
        entityBuilder.property("align", PropertyType.Int).id(15, 3722325023153050571L);
        entityBuilder.property("todoAttr", PropertyType.String).id(26, 7062234738812875812L);
        entityBuilder.property("attachAttr", PropertyType.String).id(27, 2590681543105644028L);
        entityBuilder.property("longitude", PropertyType.Double).id(31, 2678638983978704036L);
        entityBuilder.property("latitude", PropertyType.Double).id(32, 4870158264813712310L);
        entityBuilder.property("weather", PropertyType.Int).id(34, 722835721696115768L);
        entityBuilder.property("sticker", PropertyType.String).id(35, 7386060004453798118L);
        entityBuilder.property("isDelete", PropertyType.Bool).id(16, 5394543789307235871L);
        // uuid is the only Diary property with a hash index, registered as index 3, the value
        // lastIndexId reports.
        entityBuilder.property("uuid", PropertyType.String).id(33, 6317484925060544690L).flags(PropertyFlags.INDEX_HASH).indexId(3, 2237961493745141511L);
        entityBuilder.entityDone();
    }

    @SuppressWarnings("all")
    private static void buildEntityEmj(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Emj");
        // Emj's highest property id is 11, held by remoteUrl, though it is declared second.
        entityBuilder.id(2, 3520317017623694537L).lastPropertyId(11, 8196070626736789391L);
        entityBuilder.property("id", PropertyType.Long).id(1, 2526567447717155949L).flags(PropertyFlags.ID);
        entityBuilder.property("path", PropertyType.String).id(2, 1216123804910974404L);
        entityBuilder.property("remoteUrl", PropertyType.String).id(11, 8196070626736789391L);
        entityBuilder.property("desc", PropertyType.String).id(3, 2589835791999764966L);
        entityBuilder.property("rate", PropertyType.Int).id(4, 4396203775889360993L);
        entityBuilder.property("type", PropertyType.Int).id(8, 6697381063488192082L);
        entityBuilder.property("index", PropertyType.Int).id(9, 66418628047355988L);
        entityBuilder.property("isDelete", PropertyType.Bool).id(7, 2778244481845471751L);
        // Unlike Diary's uuid, Emj's uuid carries no index flag.
        entityBuilder.property("uuid", PropertyType.String).id(10, 7532756747967041645L);
        entityBuilder.entityDone();
    }

}
