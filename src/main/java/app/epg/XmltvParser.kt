package app.epg

import android.util.Xml
import com.mm.droid.livetv.btvapk.data.local.EpgEntity
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

/**
 * Parser XMLTV streaming — lê o EPG elemento a elemento usando XmlPullParser.
 * Suporta matching flexível de channelId por: número, dígitos do id,
 * case-insensitive e display-name normalizado (sem espaços/acentos).
 */
class XmltvParser {

    private val dateFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.getDefault())
    private val channelNames = mutableMapOf<String, String>() // id → display-name

    // Cache de mapeamento: channelId XMLTV → lista de channelId M3U (resolved uma vez)
    private val channelIndex = mutableMapOf<String, List<Int>>()

    /**
     * Parsing em uma única passada:
     * coleta os display-names dos canais e entrega os programas em lotes a onBatch.
     */
    suspend fun parse2(
        input: InputStream,
        channelIndex2: Map<String, List<Int>>?, // chave (id ou nome) → ids de canais M3U
        onBatch: suspend (List<EpgEntity>) -> Unit
    ) {
        // use closes the stream on errors and on cancellation too.
        input.use { stream ->
            val parser = android.util.Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)
            // This skips the prolog and whitespace. parseProgrammes then requires that the root
            // element be tv.
            parser.nextTag() // vai para <tv>

            val batch = ArrayList<EpgEntity>(500)
            val adjustedBatchSize = 500

            parseProgrammes(parser, channelIndex2, batch, onBatch, adjustedBatchSize)

            // Flushes the remainder smaller than the batch size.
            if (batch.isNotEmpty()) {
                onBatch(ArrayList(batch))
                batch.clear()
            }
        }
    }

    private suspend fun parseProgrammes(
        parser: XmlPullParser,
        channelIndex: Map<String, List<Int>>?,
        batch: MutableList<EpgEntity>,
        onBatch: suspend (List<EpgEntity>) -> Unit,
        batchSize: Int
    ) {
        parser.require(XmlPullParser.START_TAG, null, "tv")
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val tag = parser.name
            when (tag) {
                "channel" -> {
                    // Salva display-name para matching futuro
                    parser.require(XmlPullParser.START_TAG, null, "channel")
                    val id = parser.getAttributeValue(null, "id")
                    var displayName = ""
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType != XmlPullParser.START_TAG) continue
                        if (parser.name == "display-name") displayName = readText(parser)
                        else skipElement(parser)
                    }
                    // Names are collected in the same pass. A channel element that comes after its
                    // programmes does not take part in display-name matching for them.
                    if (id != null && displayName.isNotEmpty()) {
                        channelNames[id] = displayName
                    }
                }
                "programme" -> {
                    parser.require(XmlPullParser.START_TAG, null, "programme")
                    val xmltvChannelId = parser.getAttributeValue(null, "channel")

                    var title = ""
                    var description = ""
                    // The raw strings are kept to fill startTimeStr and endTimeStr.
                    var startStr = parser.getAttributeValue(null, "start") ?: ""
                    var stopStr = parser.getAttributeValue(null, "stop") ?: ""

                    // Resolve múltiplos channelIds possíveis para este programa
                    val resolvedChannelIds = if (xmltvChannelId != null && channelIndex != null) {
                        resolveChannelIds(xmltvChannelId, channelIndex)
                    } else emptyList<Int>()

                    if (resolvedChannelIds.isEmpty()) {
                        // Pula — channel não mapeado, mas precisa consumir o XML
                        var depth = 1
                        while (depth > 0) {
                            when (parser.next()) {
                                XmlPullParser.START_TAG -> depth++
                                XmlPullParser.END_TAG   -> depth--
                            }
                        }
                        continue
                    }

                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType != XmlPullParser.START_TAG) continue
                        when (parser.name) {
                            "title" -> title = readText(parser)
                            "desc"  -> description = readText(parser)
                            else    -> skipElement(parser)
                        }
                    }

                    val startTime = parseTime(startStr)
                    val endTime   = parseTime(stopStr)

                    // Programmes with no title or an unparsable start or stop are dropped.
                    if (startTime != null && endTime != null && title.isNotEmpty()) {
                        resolvedChannelIds.forEach { cId ->
                            batch.add(
                                EpgEntity(
                                    channelId   = cId,
                                    title       = title,
                                    description = description,
                                    start_timestamp = startTime,
                                    stop_timestamp = endTime,
                                    startTimeStr = startStr,
                                    endTimeStr  = stopStr
                                )
                            )
                        }
                        // The check runs after all copies of a programme are added, so one flush
                        // can exceed batchSize by up to the number of resolved ids minus one.
                        if (batch.size >= batchSize) {
                            // The batch list is reused, so a copy is handed out before clear.
                            onBatch(ArrayList(batch))
                            batch.clear()
                        }
                    }
                }
                else -> skipElement(parser)
            }
        }
    }

    /**
     * Resolve o channelId XMLTV para IDs M3U juntando várias estratégias:
     * 1. Id inteiro como número
     * 2. Dígitos extraídos do channelId XMLTV
     * 3. Match case-insensitive contra as chaves do index
     * 4. Match por display-name normalizado contra as chaves do index
     *
     * Resultados não vazios são cacheados para que a resolução rode apenas uma vez
     * por channelId distinto no EPG.
     */
    private fun resolveChannelIds(xmltvId: String, channelIndex: Map<String, List<Int>>): List<Int> {
        // Only non-empty results are cached. An id that resolves to nothing repeats the full index
        // scan for every one of its programmes.
        this.channelIndex[xmltvId]?.let { return it }

        // Tenta parse direto do id inteiro como número
        val numericIds = mutableSetOf<Int>()
        // "123" adds 123, and "canal-123.br" also yields 123 from its digits. The set keeps one
        // copy. A run of digits too long for Int gives null and adds nothing.
        xmltvId.toIntOrNull()?.let { numericIds.add(it) }
        // Junta todos os dígitos do id (ex: "123" de "canal-123.br")
        xmltvId.filter { it.isDigit() }.toIntOrNull()?.let { numericIds.add(it) }

        // Match case-insensitive
        channelIndex[xmltvId.lowercase()]?.let { numericIds.addAll(it) }

        // Match pelo display-name normalizado contra as chaves do index
        val displayName = channelNames[xmltvId]
        if (displayName != null) {
            val normalizedDisplay = normalizeChannelName(displayName)
            channelIndex.forEach { (key, ids) ->
                val normalizedKey = normalizeChannelName(key)
                // Compara sem acentos, sem espaços, lowercase
                if (normalizedDisplay.isNotEmpty() && normalizedKey.isNotEmpty() && (normalizedDisplay.contains(normalizedKey) || normalizedKey.contains(normalizedDisplay))) {
                    numericIds.addAll(ids)
                }
            }
        }

        val result = numericIds.toList()
        if (result.isNotEmpty()) {
            this.channelIndex[xmltvId] = result // Cache resultado
        }
        return result
    }

    private fun parseTime(str: String?): Long? {
        if (str == null) return null
        return try {
            val date: Date? = dateFormat.parse(str)
            // Returns epoch seconds, because Date.time is in milliseconds.
            date?.time?.div(1000)
        } catch (e: Exception) {
            // Fallback for offsets written with no space before them, such as "+0300". A new
            // formatter is built on each such call.
            try {
                // Offset sem espaço antes do fuso
                val df = SimpleDateFormat("yyyyMMddHHmmssZ", Locale.getDefault())
                df.parse(str)?.time?.div(1000)
            } catch (e2: Exception) { null }
        }
    }

    private fun readText(parser: XmlPullParser): String {
        var text = ""
        // An empty element returns "" at once, because next() is already its END_TAG. With text,
        // nextTag moves onto the END_TAG so the caller's loop can end.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.text
            parser.nextTag()
        }
        return text
    }

    private fun skipElement(parser: XmlPullParser) {
        // The depth count assumes it starts on the element's own START_TAG.
        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG   -> depth--
            }
        }
    }

    /**
     * Lowercasing runs first so that accented capitals are replaced too. "São Paulo" becomes
     * "saopaulo".
     */
    companion object {
        /** Normaliza nome de canal removendo acentos, espaços, hífens, sublinhados, pontos e termos como hd/tv */
        fun normalizeChannelName(name: String): String =
            name
                .lowercase()
                .replace(Regex("[áàâãä]"), "a")
                .replace(Regex("[éèêë]"),  "e")
                .replace(Regex("[íìîï]"),  "i")
                .replace(Regex("[óòôõö]"), "o")
                .replace(Regex("[úùûü]"),  "u")
                .replace(Regex("[ç]"),     "c")
                .replace(Regex("\\b(hd|fhd|4k|uhd|tv|channel|canal)\\b"), "")
                .replace(Regex("\\s+"),    "")
                .replace(Regex("[-_.]"),   "")
    }
}
