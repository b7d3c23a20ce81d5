/*
 * Stand-in for the native calendar library pcal_ffi, which no registry serves. It exports the
 * symbols that UniffiLib and IntegrityCheckingUniffiLib bind and computes its answers from the
 * arguments: Gregorian to Jalali conversion, English labels, Friday as the weekend, a short fixed
 * holiday table (lunar holidays left out), and the events of the app's events.tsv. Values travel
 * in the bindings' wire format: big-endian, strings as a 4-byte length and UTF-8 bytes.
 */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

static const char *MONTHS[] = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar",
                               "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};
static const char *GREGORIAN_MONTHS[] = {"January", "February", "March", "April", "May", "June", "July",
                                         "August", "September", "October", "November", "December"};
/* Saturday first, as the Jalali week runs. */
static const char *WEEKDAYS[] = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
static const char *SHORT_WEEKDAYS[] = {"Sa", "Su", "Mo", "Tu", "We", "Th", "Fr"};
#define FRIDAY 6

static const struct { int month, day; const char *name; } HOLIDAYS[] = {
    {1, 1, "Nowruz"}, {1, 2, "Nowruz"}, {1, 3, "Nowruz"}, {1, 4, "Nowruz"},
    {1, 12, "Islamic Republic Day"}, {1, 13, "Nature Day"},
    {3, 14, "Death of Khomeini"}, {3, 15, "Khordad 15 Uprising"},
    {11, 22, "Revolution Day"}, {12, 29, "Oil Nationalization Day"},
};

/* ---- dates ---- */

/* Days since 1970-01-01 of a Gregorian date. */
static long day_number(long y, int m, int d) {
    y -= m <= 2;
    long era = (y >= 0 ? y : y - 399) / 400;
    long yoe = y - era * 400;
    long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
    return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
}

static void gregorian_of(long n, int *y, int *m, int *d) {
    n += 719468;
    long era = (n >= 0 ? n : n - 146096) / 146097;
    long doe = n - era * 146097;
    long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    long mp = (5 * doy + 2) / 153;
    *d = (int) (doy - (153 * mp + 2) / 5 + 1);
    *m = (int) (mp < 10 ? mp + 3 : mp - 9);
    *y = (int) (yoe + era * 400 + (*m <= 2));
}

/* Saturday = 0 ... Friday = 6; 1970-01-01 was a Thursday. */
static int weekday_of(long n) { return (int) (((n + 5) % 7 + 7) % 7); }

typedef struct { int year, month, day; } Jalali;

static Jalali jalali_of(long n) {
    static const int cumulative[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    int gy, gm, gd;
    gregorian_of(n, &gy, &gm, &gd);
    long gy2 = gm > 2 ? gy + 1 : gy;
    long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + cumulative[gm - 1];
    long jy = -1595 + 33 * (days / 12053);
    days %= 12053;
    jy += 4 * (days / 1461);
    days %= 1461;
    if (days > 365) {
        jy += (days - 1) / 365;
        days = (days - 1) % 365;
    }
    Jalali j = {(int) jy, days < 186 ? (int) (1 + days / 31) : (int) (7 + (days - 186) / 30),
                days < 186 ? (int) (1 + days % 31) : (int) (1 + (days - 186) % 30)};
    return j;
}

static int jalali_month_length(long first_day) {
    Jalali j = jalali_of(first_day);
    if (j.month <= 6) return 31;
    if (j.month <= 11) return 30;
    return jalali_of(first_day + 29).month == 12 ? 30 : 29;
}

static const char *holiday_of(Jalali j) {
    for (size_t i = 0; i < sizeof HOLIDAYS / sizeof HOLIDAYS[0]; i++)
        if (HOLIDAYS[i].month == j.month && HOLIDAYS[i].day == j.day) return HOLIDAYS[i].name;
    return NULL;
}

static void format_time(char *out, size_t size, int minute, int use_24_hour) {
    int h = minute / 60, m = minute % 60;
    if (use_24_hour) snprintf(out, size, "%02d:%02d", h, m);
    else snprintf(out, size, "%d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM");
}

/* ---- buffers ---- */

static RustBuffer buffer_new(uint64_t size) {
    RustBuffer b = {size, 0, malloc(size ? size : 1)};
    return b;
}

static void buffer_free(RustBuffer b) { free(b.data); }

static void ok(RustCallStatus *status) {
    status->code = 0;
    memset(&status->error_buf, 0, sizeof status->error_buf);
}

typedef struct { uint8_t *data; size_t len, cap; } Writer;

static void put(Writer *w, const void *bytes, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 64;
        w->data = realloc(w->data, w->cap);
    }
    memcpy(w->data + w->len, bytes, n);
    w->len += n;
}

static void put_u8(Writer *w, uint8_t v) { put(w, &v, 1); }

static void put_i32(Writer *w, int32_t v) {
    uint8_t b[4] = {(uint8_t) (v >> 24), (uint8_t) (v >> 16), (uint8_t) (v >> 8), (uint8_t) v};
    put(w, b, 4);
}

static void put_str(Writer *w, const char *s) {
    put_i32(w, (int32_t) strlen(s));
    put(w, s, strlen(s));
}

static void put_opt_str(Writer *w, const char *s) {
    put_u8(w, s != NULL);
    if (s) put_str(w, s);
}

static RustBuffer finish(Writer *w) {
    RustBuffer b = {w->cap, w->len, w->data};
    if (!b.data) b = buffer_new(0);
    return b;
}

static int32_t get_i32(const uint8_t *p) {
    return (int32_t) ((uint32_t) p[0] << 24 | (uint32_t) p[1] << 16 | (uint32_t) p[2] << 8 | p[3]);
}

/* ---- events.tsv ---- */

typedef struct { char *id, *title, *body; long day; int minute; } Event;
typedef struct { Event *items; size_t count; } Events;

static int parse_number(const char *s, size_t len, int *out) {
    if (len == 0) return 0;
    *out = 0;
    for (size_t i = 0; i < len; i++) {
        if (s[i] < '0' || s[i] > '9') return 0;
        *out = *out * 10 + (s[i] - '0');
    }
    return 1;
}

/* id<TAB>YYYY-MM-DD<TAB>HH:MM<TAB>title<TAB>body; blank, '#' and malformed lines are skipped. */
static void parse_line(Events *events, const char *line, size_t len) {
    const char *field[5];
    size_t flen[5], n = 0;
    const char *start = line;
    if (len == 0 || line[0] == '#') return;
    for (const char *p = line; p <= line + len; p++) {
        if (p == line + len || *p == '\t') {
            if (n == 5) return;
            field[n] = start;
            flen[n++] = (size_t) (p - start);
            start = p + 1;
        }
    }
    int y, m, d, hh, mm;
    if (n != 5 || flen[1] != 10 || flen[2] != 5 || field[1][4] != '-' || field[1][7] != '-' || field[2][2] != ':') return;
    if (!parse_number(field[1], 4, &y) || !parse_number(field[1] + 5, 2, &m) || !parse_number(field[1] + 8, 2, &d)
        || !parse_number(field[2], 2, &hh) || !parse_number(field[2] + 3, 2, &mm)) return;
    if (m < 1 || m > 12 || d < 1 || hh > 23 || mm > 59) return;
    long day = day_number(y, m, d);
    int gy, gm, gd;
    gregorian_of(day, &gy, &gm, &gd);
    if (gd != d) return;
    events->items = realloc(events->items, (events->count + 1) * sizeof(Event));
    Event *e = &events->items[events->count++];
    e->id = strndup(field[0], flen[0]);
    e->title = strndup(field[3], flen[3]);
    e->body = strndup(field[4], flen[4]);
    e->day = day;
    e->minute = hh * 60 + mm;
}

static Events parse_events(const uint8_t *bytes, size_t len) {
    Events events = {NULL, 0};
    size_t start = 0;
    for (size_t i = 0; i <= len; i++) {
        if (i == len || bytes[i] == '\n') {
            size_t end = i;
            if (end > start && bytes[end - 1] == '\r') end--;
            parse_line(&events, (const char *) bytes + start, end - start);
            start = i + 1;
        }
    }
    return events;
}

/* The events of <dir>/events.tsv; none when dir is NULL or the file is missing. */
static Events read_events(const char *dir) {
    Events none = {NULL, 0};
    if (!dir) return none;
    char path[4096];
    snprintf(path, sizeof path, "%s/events.tsv", dir);
    FILE *f = fopen(path, "rb");
    if (!f) return none;
    Writer w = {NULL, 0, 0};
    uint8_t chunk[4096];
    size_t n;
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0) put(&w, chunk, n);
    fclose(f);
    Events events = parse_events(w.data, w.len);
    free(w.data);
    return events;
}

static void free_events(Events events) {
    for (size_t i = 0; i < events.count; i++) {
        free(events.items[i].id);
        free(events.items[i].title);
        free(events.items[i].body);
    }
    free(events.items);
}

/* By date and time; the items' addresses keep file order among equals. */
static int by_time(const void *a, const void *b) {
    const Event *x = *(Event *const *) a, *y = *(Event *const *) b;
    if (x->day != y->day) return x->day < y->day ? -1 : 1;
    if (x->minute != y->minute) return x->minute < y->minute ? -1 : 1;
    return x < y ? -1 : x > y;
}

static Event **sorted(Events events) {
    Event **order = malloc((events.count + 1) * sizeof *order);
    for (size_t i = 0; i < events.count; i++) order[i] = &events.items[i];
    qsort(order, events.count, sizeof *order, by_time);
    return order;
}

static char *string_of(RustBuffer b) {
    char *s = strndup((const char *) b.data, (size_t) b.len);
    buffer_free(b);
    return s;
}

/* ---- the widgets object ---- */

typedef struct { char *dir; int refs; } Widgets;

uint64_t uniffi_pcal_ffi_fn_constructor_widgets_new(RustBuffer name, RustCallStatus *status) {
    Widgets *w = calloc(1, sizeof *w);
    w->refs = 1;
    if (name.len > 0 && name.data[0]) w->dir = strndup((const char *) name.data + 5, (size_t) get_i32(name.data + 1));
    buffer_free(name);
    ok(status);
    return (uint64_t) (uintptr_t) w;
}

uint64_t uniffi_pcal_ffi_fn_clone_widgets(uint64_t handle, RustCallStatus *status) {
    __atomic_add_fetch(&((Widgets *) (uintptr_t) handle)->refs, 1, __ATOMIC_SEQ_CST);
    ok(status);
    return handle;
}

static void release(uint64_t handle) {
    Widgets *w = (Widgets *) (uintptr_t) handle;
    if (__atomic_sub_fetch(&w->refs, 1, __ATOMIC_SEQ_CST) == 0) {
        free(w->dir);
        free(w);
    }
}

void uniffi_pcal_ffi_fn_free_widgets(uint64_t handle, RustCallStatus *status) {
    release(handle);
    ok(status);
}

RustBuffer uniffi_pcal_ffi_fn_method_widgets_day(uint64_t handle, int32_t year, uint8_t month, uint8_t day,
                                                 int8_t week_start_monday, int8_t use_24_hour, RustCallStatus *status) {
    (void) week_start_monday;
    long today = day_number(year, month, day);
    Jalali j = jalali_of(today);
    Events events = read_events(((Widgets *) (uintptr_t) handle)->dir);
    Event **order = sorted(events);
    Event *next = NULL;
    for (size_t i = 0; i < events.count && !next; i++)
        if (order[i]->day >= today) next = order[i];

    char text[64], jalali[64], gregorian[64], when[16];
    Writer w = {NULL, 0, 0};
    snprintf(text, sizeof text, "%d", j.day);
    put_str(&w, text);
    put_str(&w, WEEKDAYS[weekday_of(today)]);
    snprintf(jalali, sizeof jalali, "%d %s %d", j.day, MONTHS[j.month - 1], j.year);
    put_str(&w, jalali);
    snprintf(gregorian, sizeof gregorian, "%d %s %d", day, GREGORIAN_MONTHS[month - 1], year);
    put_str(&w, gregorian);
    put_opt_str(&w, holiday_of(j));
    put_opt_str(&w, next ? next->title : NULL);
    put_i32(&w, next ? (int32_t) (next->day - today) : -1);
    if (next) format_time(when, sizeof when, next->minute, use_24_hour);
    put_opt_str(&w, next ? when : NULL);

    free(order);
    free_events(events);
    release(handle);
    ok(status);
    return finish(&w);
}

/* A holiday's minute is -1, so it comes before that day's events; seq keeps the order given. */
typedef struct { long day; int minute; const char *title; int holiday; size_t seq; } Upcoming;

static int upcoming_order(const void *a, const void *b) {
    const Upcoming *x = a, *y = b;
    if (x->day != y->day) return x->day < y->day ? -1 : 1;
    if (x->minute != y->minute) return x->minute < y->minute ? -1 : 1;
    return x->seq < y->seq ? -1 : x->seq > y->seq;
}

RustBuffer uniffi_pcal_ffi_fn_method_widgets_month(uint64_t handle, int32_t year, uint8_t month, uint8_t today_day,
                                                   int8_t week_start_monday, int8_t use_24_hour, uint8_t heatmap_opacity,
                                                   RustBuffer events_buf, RustCallStatus *status) {
    (void) heatmap_opacity;
    long today = day_number(year, month, today_day);
    Jalali j = jalali_of(today);
    long first = today - (j.day - 1);
    int length = jalali_month_length(first);
    int start = week_start_monday ? 2 : 0; /* column 0's weekday */
    Events events = events_buf.len >= 4
        ? parse_events(events_buf.data + 4, (size_t) get_i32(events_buf.data))
        : (Events) {NULL, 0};
    buffer_free(events_buf);

    char text[64];
    Writer w = {NULL, 0, 0};
    snprintf(text, sizeof text, "%s %d", MONTHS[j.month - 1], j.year);
    put_str(&w, text);
    put_i32(&w, 7);
    for (int c = 0; c < 7; c++) put_str(&w, SHORT_WEEKDAYS[(start + c) % 7]);
    put_i32(&w, 7);
    for (int c = 0; c < 7; c++) put_u8(&w, (start + c) % 7 == FRIDAY);

    int blanks = (weekday_of(first) - start + 7) % 7;
    put_i32(&w, blanks + length);
    for (int c = 0; c < blanks; c++) {
        put_str(&w, "");
        for (int f = 0; f < 4; f++) put_u8(&w, 0);
    }
    Upcoming *upcoming = malloc((events.count + length) * sizeof(Upcoming) + 1);
    size_t count = 0;
    for (int k = 0; k < length; k++) {
        long n = first + k;
        Jalali jd = jalali_of(n);
        const char *holiday = holiday_of(jd);
        int event = 0;
        for (size_t i = 0; i < events.count; i++) event |= events.items[i].day == n;
        snprintf(text, sizeof text, "%d", jd.day);
        put_str(&w, text);
        put_u8(&w, n == today);
        put_u8(&w, holiday != NULL);
        put_u8(&w, weekday_of(n) == FRIDAY);
        put_u8(&w, (uint8_t) event);
        if (holiday && n >= today) upcoming[count] = (Upcoming) {n, -1, holiday, 1, count}, count++;
    }
    for (size_t i = 0; i < events.count; i++)
        if (events.items[i].day >= today && events.items[i].day < first + length)
            upcoming[count] = (Upcoming) {events.items[i].day, events.items[i].minute, events.items[i].title, 0, count}, count++;
    qsort(upcoming, count, sizeof(Upcoming), upcoming_order);
    put_i32(&w, (int32_t) count);
    for (size_t i = 0; i < count; i++) {
        char time[16] = "";
        Jalali jd = jalali_of(upcoming[i].day);
        if (!upcoming[i].holiday) format_time(time, sizeof time, upcoming[i].minute, use_24_hour);
        snprintf(text, sizeof text, upcoming[i].holiday ? "%d %s" : "%d %s %s", jd.day, MONTHS[jd.month - 1], time);
        put_str(&w, upcoming[i].title);
        put_str(&w, text);
        put_u8(&w, (uint8_t) upcoming[i].holiday);
    }

    free(upcoming);
    free_events(events);
    release(handle);
    ok(status);
    return finish(&w);
}

static void put_reminder(Writer *w, const Event *e) {
    put_str(w, e->id);
    put_str(w, e->title);
    put_str(w, e->body);
}

/* Due: on that date, with its minute in (minute_of_day - 15, minute_of_day]. */
static int is_due(const Event *e, long date, int minute_of_day) {
    return e->day == date && e->minute > minute_of_day - 15 && e->minute <= minute_of_day;
}

RustBuffer uniffi_pcal_ffi_fn_func_due_reminders(RustBuffer dir, int32_t year, uint8_t month, uint8_t day,
                                                 uint32_t minute_of_day, RustCallStatus *status) {
    char *path = string_of(dir);
    Events events = read_events(path);
    long date = day_number(year, month, day);
    Writer w = {NULL, 0, 0};
    int32_t count = 0;
    for (size_t i = 0; i < events.count; i++) count += is_due(&events.items[i], date, (int) minute_of_day);
    put_i32(&w, count);
    for (size_t i = 0; i < events.count; i++)
        if (is_due(&events.items[i], date, (int) minute_of_day)) put_reminder(&w, &events.items[i]);
    free_events(events);
    free(path);
    ok(status);
    return finish(&w);
}

RustBuffer uniffi_pcal_ffi_fn_func_upcoming_reminders(RustBuffer dir, int32_t year, uint8_t month, uint8_t day,
                                                      uint32_t horizon_days, uint32_t max_items, RustCallStatus *status) {
    char *path = string_of(dir);
    Events events = read_events(path);
    Event **order = sorted(events);
    long from = day_number(year, month, day);
    Writer w = {NULL, 0, 0};
    size_t count = 0;
    for (size_t i = 0; i < events.count; i++)
        if (order[i]->day >= from && order[i]->day <= from + (long) horizon_days) order[count++] = order[i];
    if (count > max_items) count = max_items;
    put_i32(&w, (int32_t) count);
    for (size_t i = 0; i < count; i++) {
        int gy, gm, gd;
        gregorian_of(order[i]->day, &gy, &gm, &gd);
        put_i32(&w, gy);
        put_u8(&w, (uint8_t) gm);
        put_u8(&w, (uint8_t) gd);
        put_i32(&w, order[i]->minute);
        put_reminder(&w, order[i]);
    }
    free(order);
    free_events(events);
    free(path);
    ok(status);
    return finish(&w);
}

/* ---- buffers and checks that the bindings call ---- */

/* A new buffer of `size` zero-filled bytes, all of them in use. */
RustBuffer ffi_pcal_ffi_rustbuffer_alloc(uint64_t size, RustCallStatus *status) {
    RustBuffer b = {size, size, calloc(size ? size : 1, 1)};
    ok(status);
    return b;
}

void ffi_pcal_ffi_rustbuffer_free(RustBuffer buf, RustCallStatus *status) {
    buffer_free(buf);
    ok(status);
}

RustBuffer ffi_pcal_ffi_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *status) {
    RustBuffer b = buffer_new((uint64_t) bytes.len);
    memcpy(b.data, bytes.data, (size_t) bytes.len);
    b.len = (uint64_t) bytes.len;
    ok(status);
    return b;
}

RustBuffer ffi_pcal_ffi_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *status) {
    if (buf.len + additional > buf.capacity) {
        buf.capacity = buf.len + additional;
        buf.data = realloc(buf.data, buf.capacity ? buf.capacity : 1);
    }
    ok(status);
    return buf;
}

uint32_t ffi_pcal_ffi_uniffi_contract_version(void) { return 30; }
uint32_t uniffi_pcal_ffi_checksum_func_due_reminders(void) { return 29910; }
uint32_t uniffi_pcal_ffi_checksum_func_upcoming_reminders(void) { return 7; }
uint32_t uniffi_pcal_ffi_checksum_method_widgets_day(void) { return 19907; }
uint32_t uniffi_pcal_ffi_checksum_method_widgets_month(void) { return 31208; }
uint32_t uniffi_pcal_ffi_checksum_constructor_widgets_new(void) { return 16544; }

/* Futures: this API has no async calls, so nothing ever creates one. */
#define FUTURE(suffix, type)                                                                        \
    void ffi_pcal_ffi_rust_future_poll_##suffix(uint64_t h, void *cb, uint64_t data) { (void) h; (void) cb; (void) data; } \
    void ffi_pcal_ffi_rust_future_cancel_##suffix(uint64_t h) { (void) h; }                        \
    void ffi_pcal_ffi_rust_future_free_##suffix(uint64_t h) { (void) h; }                          \
    type ffi_pcal_ffi_rust_future_complete_##suffix(uint64_t h, RustCallStatus *status) {          \
        type zero;                                                                                  \
        (void) h;                                                                                   \
        memset(&zero, 0, sizeof zero);                                                              \
        ok(status);                                                                                 \
        return zero;                                                                                \
    }

FUTURE(u8, uint8_t)
FUTURE(i8, int8_t)
FUTURE(u16, uint16_t)
FUTURE(i16, int16_t)
FUTURE(u32, uint32_t)
FUTURE(i32, int32_t)
FUTURE(u64, uint64_t)
FUTURE(i64, int64_t)
FUTURE(f32, float)
FUTURE(f64, double)
FUTURE(rust_buffer, RustBuffer)

void ffi_pcal_ffi_rust_future_poll_void(uint64_t h, void *cb, uint64_t data) { (void) h; (void) cb; (void) data; }
void ffi_pcal_ffi_rust_future_cancel_void(uint64_t h) { (void) h; }
void ffi_pcal_ffi_rust_future_free_void(uint64_t h) { (void) h; }
void ffi_pcal_ffi_rust_future_complete_void(uint64_t h, RustCallStatus *status) { (void) h; ok(status); }
