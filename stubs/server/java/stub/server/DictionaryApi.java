// Stand-in for the app's server: the dictionaries (areas, diseases, department types, symptoms, report reasons).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stub.server.Store.str;

/**
 * zidian/*.do: each answers body {"data": [...]} with the field names of the bean the app reads it
 * into (AreaListBean, DiseaseListBean, DepartmentListBean, SymptomListBean, UnhealthyListBean).
 */
final class DictionaryApi {

    private final StubServer server;
    private final Store store;

    DictionaryApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("zidian/diqu.do", this::areas);
        server.inter("zidian/bingzhong.do", this::diseases);
        server.inter("zidian/keshileibie.do", this::departmentTypes);
        server.inter("zidian/zhengzhuang.do", this::symptoms);
        server.inter("zidian/report.do", this::reportReasons);
    }

    /** Provinces and cities in one list; a city's areaSuperId is its province, a province's "0". */
    private Reply areas(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject area : store.list("areas")) {
            data.add(StubServer.obj("areaId", str(area, "id"), "areaName", str(area, "name"),
                    "areaSuperId", str(area, "parentId"), "szm", str(area, "szm")));
        }
        return server.okData(data);
    }

    private Reply diseases(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject disease : store.list("diseases")) {
            data.add(StubServer.obj("diseaseId", str(disease, "id"), "diseaseName", str(disease, "name"),
                    "szm", str(disease, "szm")));
        }
        return server.okData(data);
    }

    private Reply departmentTypes(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject type : store.list("departmentTypes")) {
            data.add(StubServer.obj("departmentTypeId", str(type, "id"), "departmentTypeName", str(type, "name"),
                    "szm", str(type, "szm")));
        }
        return server.okData(data);
    }

    /** Flat list: parents have symptomSuperId "0", children their parent's id. */
    private Reply symptoms(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject symptom : store.list("symptoms")) {
            data.add(StubServer.obj("symptomId", str(symptom, "id"), "symptomName", str(symptom, "name"),
                    "symptomSuperId", str(symptom, "parentId"),
                    "symptomImageOffUrl", server.fileUrl(request, str(symptom, "imgOff")),
                    "symptomImageOnUrl", server.fileUrl(request, str(symptom, "imgOn"))));
        }
        return server.okData(data);
    }

    private Reply reportReasons(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject reason : store.list("reportReasons")) {
            data.add(StubServer.obj("type", str(reason, "id"), "des", str(reason, "des")));
        }
        return server.okData(data);
    }
}
